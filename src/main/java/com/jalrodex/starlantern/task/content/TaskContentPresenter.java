/*
 * Loads one task's details and sends the cancel request for it. Each call shows a progress
 * indicator, issues a GET with taskId as the only parameter and hides the indicator on success or
 * failure.
 */
package com.jalrodex.starlantern.task.content;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskContentPresenter extends BasePresenter<ITaskContentView> {

    public void loadData(String taskId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        String url = "https://api.taskhub.example/machine_task/info";
        networkRequest.get(url, params, true, new NetworkCallback<TaskContentBean>() {
            @Override
            protected void onSuccess(TaskContentBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                hideProgress();
            }
        });
    }

    public void cancelTask(String taskId) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("taskId",taskId);
        String url = "https://api.taskhub.example/leader_machine_task/cancel";
        // With the untyped callback the response body is ignored; success alone triggers
        // onCancelTaskSuc, which finishes the activity.
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onCancelTaskSuc();
            }

            @Override
            protected void onFail(int i, String s) {
                // Failure only hides the progress, so the task screen stays open.
                hideProgress();
            }
        });
    }
}
