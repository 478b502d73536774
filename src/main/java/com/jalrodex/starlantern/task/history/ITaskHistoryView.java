/*
 * Contract through which the task history screen receives its loaded TaskHistoryBean.
 */
package com.jalrodex.starlantern.task.history;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskHistoryView extends BaseMvpView<TaskHistoryBean>{
}
