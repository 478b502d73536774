/*
 * Requests detail data for one machine, filtered by type and date, and routes a successful
 * response by isFirst: the first load goes to onLoadSuccess, any later load goes to
 * onLoadMachineDataSuc. Progress is hidden before either callback, and a failure goes to onError
 * with its code and message.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefMachinePresenter extends BasePresenter<IChiefMachineView> {
    public void loadData(String machineId, String type, String date, final boolean isFirst) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("machineId", machineId);
        params.put("type", type);
        params.put("date", date);
        networkRequest.get("https://app.lantern-works.example/manager_machine/detail", params, true, new NetworkCallback<ChiefMachineBean>() {

            @Override
            protected void onSuccess(ChiefMachineBean response) {
                hideProgress();
                if (isFirst) {
                    getView().onLoadSuccess(response, true);
                } else {
                    getView().onLoadMachineDataSuc(response);

                }
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
