/*
 * Presenter for the machine list. loadData and submit each show a progress indicator, make a GET
 * request and hide the indicator when the callback fires. Only a successful submit reaches the
 * view, through onSelectSuc.
 */
package com.jalrodex.starlantern.task.machines;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MachineListPresenter extends BasePresenter<IMachineListView> {

    public void loadData(){
        showFirstProgress();
        networkRequest.get("", null, true, new NetworkCallback<MachineListBean>() {
            @Override
            protected void onSuccess(MachineListBean response) {
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void submit(){
        showProgress();
        Map<String, String> params = new HashMap<>();

        networkRequest.get("", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // hideProgress runs first, so the indicator is already gone when the view reacts.
                getView().onSelectSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

}
