/*
 * Sends one task allocation as a GET request with allocateId, machineId and quantity as
 * parameters. It shows progress until the reply arrives, then hands success or failure to the
 * view.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AsignTaskPresenter extends BasePresenter<IAsignTaskView> {
    /**
     * num goes out unchanged as the quantity parameter. The activity has already checked it before
     * calling this.
     */
    public void requestAsign(String allocateId, String machineId,String num) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("allocateId", allocateId);
        map.put("machineId", machineId);
        map.put("quantity", num);
        networkRequest.get("https://app.service-host.example/leader_allocate/allocate", map, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The cache flag is always reported as true. The assigning screen ignores it.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);
            }
        });
    }
}
