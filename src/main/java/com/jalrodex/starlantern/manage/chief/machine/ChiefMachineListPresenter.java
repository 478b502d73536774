/*
 * Fetches the machine list with a GET and no query parameters while showing first-load progress;
 * on success it hides progress and hands the bean to the view as a first load, on failure it
 * forwards the code and message.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ChiefMachineListPresenter extends BasePresenter<IChiefMachineListView> {

    public void loadData() {
        showFirstProgress();
        networkRequest.get("https://app.lantern-works.example/manager_machine/list", null, true, new NetworkCallback<ChiefMachineListBean>() {

            @Override
            protected void onSuccess(ChiefMachineListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
