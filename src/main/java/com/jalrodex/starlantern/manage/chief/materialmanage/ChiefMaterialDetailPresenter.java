/*
 * Fetches one order's material detail for the detail view. requestMaterailDetail shows progress
 * and sends a GET whose only parameter is the order id. Both callbacks hide progress first;
 * success then calls the view's onLoadSuccess with reloadData true, and failure calls onError with
 * the code and message.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ChiefMaterialDetailPresenter extends BasePresenter<IChiefMaterialDetailView> {

    public void requestMaterailDetail(String orderId) {

        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        networkRequest.get("https://app.materialhub.example/manager_material", params, true,
                new NetworkCallback<ChiefMaterialDetailBean>() {

                    @Override
                    protected void onSuccess(ChiefMaterialDetailBean bean) {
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
