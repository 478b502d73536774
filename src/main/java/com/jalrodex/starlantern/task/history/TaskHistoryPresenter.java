/*
 * Fetches one machine's task history with a GET request keyed by machineId and passes the result
 * to the attached view, showing progress meanwhile.
 */
package com.jalrodex.starlantern.task.history;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskHistoryPresenter extends BasePresenter<ITaskHistoryView> {

    public void loadData(String machineId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        String url = "https://api.taskhub.example/machine_task/history";
        networkRequest.get(url, params, true, new NetworkCallback<TaskHistoryBean>() {
            @Override
            protected void onSuccess(TaskHistoryBean response) {
                hideProgress();
                // Always reported as a refresh, since each load replaces the whole list.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                // On failure only the progress indicator is hidden.
                hideProgress();
            }
        });
    }



}
