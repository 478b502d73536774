/*
 * Fetches the sales order list in one GET with no parameters. The SaleOrderListBean goes to
 * onLoadSuccess and a failure goes to onError. It starts with showFirstProgress, unlike the other
 * presenters here, and both callbacks end with hideProgress.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class SalesOrderListPresenter extends BasePresenter<ISalesOrderListView> {

    public void requestOrderList() {
        showFirstProgress();

        networkRequest.get("https://app.service.example/leader_material/orders", null, true, new NetworkCallback<SaleOrderListBean>() {
            @Override
            protected void onSuccess(SaleOrderListBean data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }
}
