/*
 * Requests machine status and forwards the MachineStatusBean to the attached IMachineStatusView as
 * a refresh.
 */
package com.jalrodex.starlantern.task.machine;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class MachineStatusPresenter extends BasePresenter<IMachineStatusView> {

    public void loadData() {
        showFirstProgress();

        // No request parameters are sent; a failure only hides the progress and does not call the
        // view.
        networkRequest.get("", null, true,new NetworkCallback<MachineStatusBean>() {
            @Override
            protected void onSuccess(MachineStatusBean response) {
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
