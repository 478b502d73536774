/*
 * Loads the detail of one product order by sending orderId as a query parameter. It shows a
 * progress indicator for the request and hides it on both success and failure. The result always
 * reaches the view with isClear true, and there is no paging.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailPresenter extends BasePresenter<IProductDetailView>{
    /**
     * 加载数据
     */
    public void loadData(String orderId) {
        showFirstProgress();
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        networkRequest.get("https://app.host.example/manager_product", param, true, new NetworkCallback<ChiefProductDetailBean>() {
            @Override
            protected void onSuccess(ChiefProductDetailBean data) {
                hideProgress();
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
