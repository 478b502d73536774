/*
 * Fetches the workshop list with a GET to the URL the activity passes, showing first-load progress
 * meanwhile. Either outcome hides progress before reaching the view: success hands the bean to
 * onLoadSuccess flagged as a refresh, failure forwards code and message to onError.
 */
package com.jalrodex.starlantern.manage.basicmanage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class WorkShopListPresenter extends BasePresenter<IWorkShopListView> {

    public void requestWorkShopList(String url) {
        showFirstProgress();
        networkRequest.get(url, null, true, new NetworkCallback<WorkShopListBean>() {
            @Override
            protected void onSuccess(WorkShopListBean bean) {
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
