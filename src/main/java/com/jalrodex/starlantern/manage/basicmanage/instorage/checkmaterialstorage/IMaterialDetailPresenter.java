/*
 * Handles one material order through two calls: one fetches the order's detail by orderId, and the
 * other submits a changed quantity. Both show progress before the request and hide it on either
 * outcome before calling the view. The detail reply is parsed as MaterialDetailBean and passed to
 * onLoadSuccess. The modify reply is left untyped and its content is ignored; success only
 * triggers onModifySuc.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class IMaterialDetailPresenter extends BasePresenter<IMaterialDetailView> {

    public void requestFinishedMaterialDetail(String orderId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        networkRequest.get("https://app.backend.example/leader_material", params,true, new NetworkCallback<MaterialDetailBean>() {
            @Override
            protected void onSuccess(MaterialDetailBean bean) {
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

    public void requestEditContent(String orderId, String quantity, String lastUpdated) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("quantity", quantity);
        // All three values travel as GET parameters, with lastUpdated sent along with the new
        // quantity.
        params.put("lastUpdated", lastUpdated);
        networkRequest.get("https://app.backend.example/leader_material/modify", params,true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onModifySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
