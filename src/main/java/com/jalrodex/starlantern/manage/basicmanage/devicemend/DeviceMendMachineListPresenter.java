/*
 * Fetches the machine list with a GET to a URL the caller supplies, without parameters, showing
 * progress until the reply. It then passes the MachineListBean to the view as a refresh, or passes
 * the error code and message to onError.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class DeviceMendMachineListPresenter extends BasePresenter<IDeviceMendMachineListView> {


    public void requestMacnineList(String url) {
        showProgress();
        networkRequest.get(url, null, true, new NetworkCallback<MachineListBean>() {
            @Override
            protected void onSuccess(MachineListBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
