/*
 * Loads the occupation record with a GET request and hands the outcome to the attached
 * IOccupationView. A progress indicator is shown first and hidden on both success and failure.
 */
package com.jalrodex.starlantern.occupation;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * 职业
 */
public class OccupationPresenter extends BasePresenter<IOccupationView>{


    public OccupationPresenter() {
    }

    public void loadData(){
        showFirstProgress();
        networkRequest.get("https://app.service.example/worker_profession", null, true, new NetworkCallback<OccupationBean>() {
            @Override
            protected void onSuccess(OccupationBean response) {
                hideProgress();
                // The success path always passes fromCache as true, and OccupationActivity does
                // not read that flag.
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
