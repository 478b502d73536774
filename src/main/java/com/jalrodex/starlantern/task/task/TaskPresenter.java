/*
 * Sends three GET requests for the task screen through the base presenter's networkRequest and
 * passes the results to the ITaskView. Each method shows a progress indicator first and hides it
 * in both the success and failure callbacks. A failure only hides the progress; nothing reaches
 * the view.
 */
package com.jalrodex.starlantern.task.task;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskPresenter extends BasePresenter<ITaskView> {

    /**
     * Uses showFirstProgress instead of showProgress and hands the whole parsed TaskBean to the
     * view.
     */
    public void loadData(String machines) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("machines", machines);
        networkRequest.get("https://app.worker-tasks.example/worker_task/detail", params, true, new NetworkCallback<TaskBean>() {
            @Override
            protected void onSuccess(TaskBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    /**
     * Of the response, only the updated surplus is passed to the view.
     */
    public void submit(String taskId, String count) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("count", count);
        networkRequest.get("https://app.worker-tasks.example/worker_job/complete", params, true, new NetworkCallback<TaskBean>() {
            @Override
            protected void onSuccess(TaskBean response) {
                hideProgress();
                getView().onSubmitSuc(response.getSurplus());
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    /**
     * Uses an untyped callback because the response body is ignored; the view is only told that
     * the call succeeded.
     */
    public void finish(String taskId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        networkRequest.get("https://app.worker-tasks.example/worker_job/finish", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onFinishSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
