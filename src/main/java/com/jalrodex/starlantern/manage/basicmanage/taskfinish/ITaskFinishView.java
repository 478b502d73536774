/*
 * View contract for the finished-task list, adding no extra callbacks.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskFinishView extends BaseMvpView<TaskFinishBean> {
}
