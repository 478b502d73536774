/*
 * Runs the two network calls of the machine check screen, both GETs carrying the machine id as the
 * sole machineId parameter. requestMachineDetail parses the reply into a CheckMachineBean for
 * onLoadSuccess, while requestChangeMachine calls whichever shutdown or resume URL the caller
 * chose and only reports success through onOperateSuc.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DeviceMendCheckMachinePresenter extends BasePresenter<IDeviceMendCheckMachineView> {
    public void requestMachineDetail(String machineId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        networkRequest.get("https://app.workshop-hub.example/leader_machine_repair/info", params, true, new NetworkCallback<CheckMachineBean>() {
            @Override
            protected void onSuccess(CheckMachineBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                // Progress is hidden on both outcomes so a failure doesn't leave the indicator up.
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestChangeMachine(String stateUrl, String machineId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        // The raw callback leaves the reply untyped; only the fact of success is used, so the
        // result is dropped.
        networkRequest.get(stateUrl, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onOperateSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
