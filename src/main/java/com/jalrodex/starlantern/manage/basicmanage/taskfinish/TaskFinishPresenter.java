/*
 * Fetches the task-finish list for one workshop with a GET request and hands the parsed
 * TaskFinishBean to the ITaskFinishView, hiding the progress shown at the start on both success
 * and failure before the view is called.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class TaskFinishPresenter extends BasePresenter<ITaskFinishView> {

    public void requestFinishTasks(String workshopId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workshopId);
        // workshopId is the only parameter; a failure passes its error code and message unchanged
        // to onError.
        networkRequest.get("https://app.taskserver.example/leader_task/unchecked", params, true, new NetworkCallback<TaskFinishBean>() {

            @Override
            protected void onSuccess(TaskFinishBean taskFinishBean) {
                hideProgress();
                getView().onLoadSuccess(taskFinishBean, true);
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                hideProgress();
                getView().onError(errCode, errMessage);
            }
        });
    }
}
