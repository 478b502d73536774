package com.jalrodex.starlantern.manage.chief.unrecvbill;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 负责人-业务-未收款列表-未收款详情
 */
public interface IUnRecvBillingDetailView extends BaseMvpView<UnPayedDetailBean> {
}
