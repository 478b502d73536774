/*
 * Fetches pages of one order's modification history and passes them to the view. loadData stores
 * the order id, shows a progress indicator and requests the first page. loadDataMore resends the
 * stored id together with the cursor wp saved from the last response. Both success paths hand the
 * response to the view first, with refresh flag true or false, and then record wp and isEnd.
 * loadData must run before loadDataMore so that orderId and wp are set.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefSaleHistoryPresenter extends BasePresenter<IChiefSaleHistoryView> {
    private String orderId;

    public void loadData(String orderId){
        // Stored so that loadDataMore can ask for later pages of the same order without being
        // passed the id again.
        this.orderId = orderId;
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("orderId",orderId);
        networkRequest.get("https://app.vendor.example/manager_sale_order/modify_history", params, true, new NetworkCallback<ChiefSaleHistoryBean>() {
            @Override
            protected void onSuccess(ChiefSaleHistoryBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
                // wp and isEnd are shared with loadDataMore and with the activity's isEnd() check,
                // so each successful page moves the cursor forward.
                wp = response.getWp();
                isEnd = response.isIsEnd();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // Progress is hidden on failure as well, and the view then receives the error so
                // it can end its refresh.
                hideProgress();
                getView().onError(errorCode,message);
            }
        });
    }

    public void loadDataMore(){
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("wp", wp);
        networkRequest.get("https://app.vendor.example/manager_sale_order/modify_history", params, true, new NetworkCallback<ChiefSaleHistoryBean>() {
            @Override
            protected void onSuccess(ChiefSaleHistoryBean response) {
                getView().onLoadSuccess(response,false);
                wp = response.getWp();
                isEnd = response.isIsEnd();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // No progress handling is needed here because loadDataMore never shows any, but
                // the view is still told so that it ends its pull-up.
                getView().onError(errorCode,message);
            }
        });
    }

}
