/*
 * View contract for the finish-detail screen, adding a confirm-success callback.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IFinishTaskDetailView extends BaseMvpView<TaskFinishDetailBean> {
    void onConfireSuc();
}
