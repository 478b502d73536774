/*
 * Drives the task-finish detail screen: one call loads the detail of a job, the other confirms the
 * job as finished with the entered counts, and both report to the IFinishTaskDetailView. Each
 * shows progress before its GET request and hides it in both the success and the failure callback
 * before calling the view.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class TaskFinishDetailPresenter  extends BasePresenter<IFinishTaskDetailView> {

    /**
     * jobId is the only query parameter; the parsed TaskFinishDetailBean goes to the view's
     * onLoadSuccess.
     */
    public void requestTaskFinishDetail(final String jobId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("jobId", jobId);
        networkRequest.get("https://app.taskserver.example/leader_task/finish_detail", params, true, new NetworkCallback<TaskFinishDetailBean>() {
            @Override
            protected void onSuccess(TaskFinishDetailBean taskFinishDetailBean) {
                hideProgress();
                getView().onLoadSuccess(taskFinishDetailBean, true);
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                hideProgress();
                getView().onError(errCode, errMessage);
            }
        });
    }
    /**
     * 任务确认完工
     * @param jobId
     */
    public void requestSureFinish(String jobId,String success,String damage,String workloads) {
        // The counts are sent as the strings given, alongside jobId; workloads is a single string,
        // so the caller builds whatever form the server reads.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("jobId", jobId);
        params.put("success", success);
        params.put("damage", damage);
        params.put("workloads", workloads);
        // The callback is untyped and its response object is ignored; the view only learns that
        // confirming succeeded.
        networkRequest.get("https://app.taskserver.example/leader_task/finish_confirm", params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onConfireSuc();
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                hideProgress();
                getView().onError(errCode, errMessage);

            }
        });
    }
}
