/*
 * Loads the main screen content with a GET request and passes a successful result to the view's
 * onLoadSuccess.
 */
package com.jalrodex.starlantern.main;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter() {
    }

    public void loadData() {
        String REQUEST_URL = "https://app.sample-host.example/index";
        networkRequest.get(REQUEST_URL, null, true, new NetworkCallback<MainBean>() {
            @Override
            protected void onSuccess(MainBean dto) {
                // fromCache is always passed as true, whatever the request did.
                getView().onLoadSuccess(dto, true);
            }

            @Override
            protected void onFail(int errCode, String message) {
            }
        });
    }

}
