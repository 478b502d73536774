/*
 * View for a machine's task list, adding success callbacks for ending and reordering tasks.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * Desc 查看机器订单列表视图
 */

public interface ICheckMachineTaskView extends BaseMvpView<MachineTasksBean> {
    void onFinishCurTaskSuc();

    void onReorderTaskSuc();
}
