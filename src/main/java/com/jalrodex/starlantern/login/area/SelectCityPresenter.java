/*
 * Fetches the city list for the picker and forwards it to the view, showing progress while the
 * request runs.
 */
package com.jalrodex.starlantern.login.area;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

public class SelectCityPresenter extends BasePresenter<ISelectCityView> {

    public void loadData() {
        showFirstProgress();
        // On success the response goes to onLoadSuccess with isRefresh true. On failure only the
        // progress is hidden, and the view is not told.
        networkRequest.get(UrlName.CITY_LIST, null, true, new NetworkCallback<SelectCityBean>() {
            @Override
            protected void onSuccess(SelectCityBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
            }
        });
    }
}
