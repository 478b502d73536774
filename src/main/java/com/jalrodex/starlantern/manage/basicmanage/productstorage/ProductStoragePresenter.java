/*
 * Issues both stock-screen requests as GETs that follow the same steps. Each one shows progress,
 * builds a parameter map that leaves out an empty warehouseId or allocateId, and hides progress
 * before notifying the view. requestProductStorageDetail delivers the detail bean to
 * onLoadSuccess. requestStock always includes quantity and reports success through onStockSuc
 * without reading the response. Failures from either request go to the view's onError with the
 * code and message.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ProductStoragePresenter extends BasePresenter<IProductStorageView> {

    public ProductStoragePresenter() {
    }

    public void requestProductStorageDetail(String url, String warehouseId, String allocateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so a missing query parameter just leaves its
        // key out.
        if (!TextUtils.isEmpty(warehouseId)) {
            params.put("warehouseId", warehouseId);
        }
        if (!TextUtils.isEmpty(allocateId)) {
            params.put("allocateId", allocateId);
        }
        networkRequest.get(url, params, true, new NetworkCallback<ProductStorageDetailBean>(){

            @Override
            protected void onSuccess(ProductStorageDetailBean bean) {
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

    public void requestStock(String url, String warehouseId, String quantity, String allocateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(warehouseId)) {
            params.put("warehouseId", warehouseId);
        }
        if (!TextUtils.isEmpty(allocateId)) {
            params.put("allocateId", allocateId);
        }
        // quantity is put in the map unconditionally, even when it is null or empty.
        params.put("quantity", quantity);
        networkRequest.get(url, params, true, new NetworkCallback<Object>(){

            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onStockSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
