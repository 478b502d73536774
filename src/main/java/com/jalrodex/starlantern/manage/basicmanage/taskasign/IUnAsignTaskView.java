package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * Desc 待分配订单列表视图
 */

public interface IUnAsignTaskView extends BaseMvpView<UnAsignTaskListBean> {
}
