/*
 * Fetches the worker task list and confirms the selected machines through networkRequest, then
 * reports the results to the attached view. loadData sends the bean to onLoadSuccess, or the
 * failure to onError. submit sends the machines JSON as the machines parameter and calls
 * onSubmitSuc only when the request succeeds.
 */
package com.jalrodex.starlantern.task;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class TaskHomePresenter extends BasePresenter<ITaskHomeView> {

    public void loadData() {
        showFirstProgress();
        networkRequest.get("https://app.service.example/worker_task", null, true, new NetworkCallback<TaskHomeBean>() {
            @Override
            protected void onSuccess(TaskHomeBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code,message);
            }
        });
    }

    public void submit(String machines){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("machines", machines);
        networkRequest.get("https://app.service.example/worker_task/confirm", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSubmitSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                // A failed confirmation only hides the progress; the view is not told, so no
                // navigation happens.
                hideProgress();
            }
        });
    }
}
