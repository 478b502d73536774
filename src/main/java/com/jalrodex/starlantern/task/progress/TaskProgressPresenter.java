/*
 * Loads task progress with one GET request. On either outcome it hides the first-load progress
 * indicator before handing the view the result, or the error code and message.
 */
package com.jalrodex.starlantern.task.progress;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class TaskProgressPresenter extends BasePresenter<ITaskProgressView> {

    public void loadData(){
        showFirstProgress();
        networkRequest.get("", null, true, new NetworkCallback<TaskProgressBean>() {
            @Override
            protected void onSuccess(TaskProgressBean response) {
                hideProgress();
                // hasMore is fixed at true.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
