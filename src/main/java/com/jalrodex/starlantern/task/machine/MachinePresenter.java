/*
 * Loads the task list of one machine and passes the MachineBean to the attached IMachineView.
 */
package com.jalrodex.starlantern.task.machine;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MachinePresenter extends BasePresenter<IMachineView> {

    public void loadData(String machineId) {
        // Progress is shown before the request and hidden again on both success and failure.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("machineId", machineId);

        // The machineId is sent as a request parameter. On success the result reaches the view as
        // a refresh; on failure only the progress is hidden and onError is not called.
        networkRequest.get("https://app.service.example/machine_task", params, true,new NetworkCallback<MachineBean>() {
            @Override
            protected void onSuccess(MachineBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
            }
        });
    }
}
