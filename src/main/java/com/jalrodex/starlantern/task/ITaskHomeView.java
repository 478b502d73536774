/*
 * Task-home screen contract: the base MVP view typed to TaskHomeBean, plus a submit-success
 * callback.
 */
package com.jalrodex.starlantern.task;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITaskHomeView extends BaseMvpView<TaskHomeBean> {
    void onSubmitSuc();
}
