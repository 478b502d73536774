/*
 * Presenter that makes the order screen's two requests, one loading the prepared order and one
 * creating it. Each request is wrapped in the base class's progress display, and its result is
 * passed on to the view.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CreateOrderPresenter extends BasePresenter<ICreateOrderView> {
    public void requestOrderInfo(String orderId) {
        // Progress is hidden in both callbacks, so the indicator is removed whether the request
        // succeeds or fails.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String url = "https://app.orders.example/manager_order/prepare";
        networkRequest.get(url, params, true, new NetworkCallback<CreateOrderBean>() {
            @Override
            protected void onSuccess(CreateOrderBean bean) {
                hideProgress();
                getView().onRequestOrderInfoSuc(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    public void requestUpLoadOrder(String orderId, String quantity) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Quantity is sent as the raw string from the input, together with the same orderId that
        // was used to load the screen.
        params.put("quantity", quantity);
        String url = "https://app.orders.example/manager_order/create";
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                // The reply payload is passed on untyped; the activity only reacts to the success
                // itself.
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
