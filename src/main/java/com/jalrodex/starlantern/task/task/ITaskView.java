/*
 * View contract for the task screen, adding success callbacks for submit and finish.
 */
package com.jalrodex.starlantern.task.task;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskView extends BaseMvpView<TaskBean> {

    void onSubmitSuc(String surplus);

    void onFinishSuc();

}
