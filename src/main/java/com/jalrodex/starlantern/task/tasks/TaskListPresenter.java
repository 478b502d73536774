/*
 * Presenter for the task list that issues GET requests through the inherited networkRequest and
 * drives the progress indicator. loadData shows the first-load progress, and submit shows regular
 * progress. Each callback hides the indicator on both success and failure. Only a successful
 * submit reports back to the view.
 */
package com.jalrodex.starlantern.task.tasks;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskListPresenter extends BasePresenter<ITaskListView> {

    public void loadData() {
        showFirstProgress();
        String url = "";
        // A null params argument means the load sends no query parameters. This differs from
        // submit, which passes an empty map.
        networkRequest.get(url, null, true, new NetworkCallback<TaskListBean>() {
            @Override
            protected void onSuccess(TaskListBean response) {
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void submit() {
        showProgress();
        String url = "";
        Map<String, String> params = new HashMap<>();
        // Because the callback is the raw NetworkCallback, the response arrives as Object and its
        // content is never read.
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // Progress is hidden before the view is notified, so the view's reaction runs with
                // the indicator already gone.
                getView().onSelectSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });

    }
}
