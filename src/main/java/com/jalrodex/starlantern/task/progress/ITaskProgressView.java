/*
 * View contract for the task progress screen, typed to TaskProgressBean.
 */
package com.jalrodex.starlantern.task.progress;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskProgressView extends BaseMvpView<TaskProgressBean> {


}
