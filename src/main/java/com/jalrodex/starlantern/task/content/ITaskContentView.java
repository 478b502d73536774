/*
 * Task detail view contract, plus a callback fired once cancelling succeeds.
 */
package com.jalrodex.starlantern.task.content;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskContentView extends BaseMvpView<TaskContentBean>{
    void onCancelTaskSuc();
}
