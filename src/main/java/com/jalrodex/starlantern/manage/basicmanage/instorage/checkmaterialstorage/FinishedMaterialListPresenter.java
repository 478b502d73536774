/*
 * Loads the stored-material list with a GET to a fixed address without parameters, showing
 * progress until the reply. On success it passes the FinishedMaterialListBean to the view as a
 * refresh; on failure it passes the code and message to onError.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class FinishedMaterialListPresenter extends BasePresenter<IFinishedMaterialListView> {

    public void requestFinishedStorageList() {
        showProgress();
        networkRequest.get("https://app.backend.example/leader_material/storage", null, true, new NetworkCallback<FinishedMaterialListBean>() {
            @Override
            protected void onSuccess(FinishedMaterialListBean bean) {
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
