/*
 * Sends the three network requests behind a machine's task list screen: loading the machine's
 * tasks, ending the current task and saving a new task order. Each method shows progress, sends a
 * GET with its parameters in a map and, in both callbacks, hides progress before calling the
 * attached view, so getView() must return a view for as long as a request can finish. Successes go
 * to onLoadSuccess, onFinishCurTaskSuc or onReorderTaskSuc, and every failure goes to the shared
 * onError with the code and message.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 查看机器的制作订单列表Presenter
 */

public class CheckMachineTaskPresenter extends BasePresenter<ICheckMachineTaskView> {
    /**
     * 请求机器的订单信息
     */
    public void requestMachineTask(String machineId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        networkRequest.get("https://app.workshop.example/machine_task", params, true, new NetworkCallback<MachineTasksBean>() {
            @Override
            protected void onSuccess(MachineTasksBean data) {
                hideProgress();
                // Each load is reported with refresh set to true; this presenter has no paging.
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 完成当前订单
     *
     * @param taskId
     */
    public void finishCurTask(String taskId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        networkRequest.get("https://app.workshop.example/leader_machine_task/terminate_current", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onFinishCurTaskSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 调整订单顺序
     *
     * @param taskIds
     */
    public void reorderTask(List<String> taskIds) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The whole list goes into one parameter as a JSON array string, so ids a and b become
        // ["a","b"], in the list's own order.
        params.put("taskIds", new Gson().toJson(taskIds));
        networkRequest.get("https://app.workshop.example/leader_machine_task/reorder", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onReorderTaskSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
