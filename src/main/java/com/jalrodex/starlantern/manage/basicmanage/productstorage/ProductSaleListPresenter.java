/*
 * Fetches the product list from a caller-supplied URL with a parameterless GET, showing progress
 * until the callback returns. It then hides progress and forwards the bean to the view's
 * onLoadSuccess with refresh true, or passes the code and message to onError.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ProductSaleListPresenter extends BasePresenter<IProductSaleListVew>{
    public ProductSaleListPresenter() {
    }

    public void requestProductList(String url) {
        showProgress();
        networkRequest.get(url, null, true, new NetworkCallback<ProductListBean>(){

            @Override
            protected void onSuccess(ProductListBean bean) {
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
