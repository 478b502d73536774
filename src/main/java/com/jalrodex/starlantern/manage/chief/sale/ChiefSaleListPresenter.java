/*
 * Requests pages of sale orders and hands them to the view. loadData asks for the first page with
 * no parameters while showing progress, and loadDataMore sends the stored cursor wp to get the
 * next page. Each success stores the response's wp and isEnd for the next call and for the
 * activity's isEnd check. loadData must succeed before loadDataMore so that wp holds a cursor.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefSaleListPresenter extends BasePresenter<IChiefSaleListView> {

    public void loadData(){
        showFirstProgress();
        // Sending no parameters returns the first page, which is what resets paging.
        networkRequest.get("https://app.vendor.example/manager_sale_order/list", null, true, new NetworkCallback<ChiefSaleListBean>() {
            @Override
            protected void onSuccess(ChiefSaleListBean response) {
                hideProgress();
                // The view receives the response before wp and isEnd are updated from it.
                getView().onLoadSuccess(response,true);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
            }
        });
    }

    public void loadDataMore(){
        // the next page is selected by the paging cursor from the previous response
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get("https://app.vendor.example/manager_sale_order/list", params, true, new NetworkCallback<ChiefSaleListBean>() {
            @Override
            protected void onSuccess(ChiefSaleListBean response) {
                // false makes the activity append these rows instead of replacing the list.
                getView().onLoadSuccess(response,false);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int errorCode, String message) {

            }
        });
    }
}
