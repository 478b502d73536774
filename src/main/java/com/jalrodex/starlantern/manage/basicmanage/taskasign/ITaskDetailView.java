package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * Desc 订单详情视图
 */

public interface ITaskDetailView extends BaseMvpView<UnAsignTaskDetailBean> {
}
