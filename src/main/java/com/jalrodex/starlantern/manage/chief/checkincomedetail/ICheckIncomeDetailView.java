package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 店长
 * 流水查看之收款情况之收款详情View
 */
public interface ICheckIncomeDetailView extends BaseMvpView<InComeDetailBean> {


}
