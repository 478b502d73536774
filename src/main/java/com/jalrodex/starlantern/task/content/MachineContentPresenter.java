/*
 * Fetches one machine's task data and forwards it to the attached view, showing a progress
 * indicator while the GET request runs.
 */
package com.jalrodex.starlantern.task.content;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MachineContentPresenter extends BasePresenter<IMachineContentView> {

    public void loadData(String machineId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        String url = "https://api.taskhub.example/machine_task/aggregated";
        networkRequest.get(url, params, true, new NetworkCallback<MachineContentBean>() {
            @Override
            protected void onSuccess(MachineContentBean response) {
                hideProgress();
                // isRefresh is always true; the activity's onLoadSuccess ignores it.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                // Failure only hides the progress indicator; the view's onError is not invoked.
                hideProgress();

            }
        });
    }



}
