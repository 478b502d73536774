/*
 * Fetches one sale order's details by id and passes the result or the failure to the view. A
 * progress indicator is shown for the duration of the request.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefSaleDetailPresenter extends BasePresenter<IChiefSaleDetailView> {

    public ChiefSaleDetailPresenter() {
    }

    public void loadData(String orderId){
        // Progress is shown before the request starts, and both callbacks hide it before calling
        // the view, so it goes away on either outcome.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        networkRequest.get("https://app.sample-shop.example/manager_sale_order", params, true, new NetworkCallback<ChiefSaleDetailBean>(){

            @Override
            protected void onSuccess(ChiefSaleDetailBean response) {
                hideProgress();
                // fromCache is passed as true here, and the activity's onLoadSuccess does not read
                // it.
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
