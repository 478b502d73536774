package com.jalrodex.starlantern.manage.chief.budget;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 财务
 * 调整搜索结果页面View层
 */
public interface IChiefBudgetAdjustView extends BaseMvpView<ChiefBudgetAdjustBean> {

}
