/*
 * View contract for the task list screen, adding a selection-success callback.
 */
package com.jalrodex.starlantern.task.tasks;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskListView extends BaseMvpView<TaskListBean> {

    void onSelectSuc();
}
