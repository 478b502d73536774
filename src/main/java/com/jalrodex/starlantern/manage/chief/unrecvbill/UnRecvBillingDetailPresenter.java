/*
 * Loads the detail of one unpaid order by id and passes it to the view. There is no paging, so
 * each call is a full reload.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class UnRecvBillingDetailPresenter extends BasePresenter<IUnRecvBillingDetailView> {

    /**
     * Loads one order's detail by orderId. Success always reports isRefresh true. Failure hides
     * progress and goes to the view's onError.
     */
    public void loadData(String orderId){
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        // The id is sent as given, under the key "orderId"; the detail screen takes it from its
        // launch URI.
        params.put("orderId", orderId);
        networkRequest.get("https://app.billing.example/manager_bill/debt",params,true,new NetworkCallback<UnPayedDetailBean>(){
            @Override
            protected void onSuccess(UnPayedDetailBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
