/*
 * Fetches pages of the product list from one endpoint and keeps the paging cursor wp and the isEnd
 * flag in inherited fields. loadData sends no parameters and reports isClear true. loadDataMore
 * sends the stored wp and reports false, so it depends on an earlier successful load having set
 * wp. Each success overwrites wp and isEnd from the response.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefProductListPresenter extends BasePresenter<IChiefProductListView> {
    /**
     * 加载数据
     */
    public void loadData() {
        showFirstProgress();

        networkRequest.get("https://app.host.example/manager_product/list", null, true, new NetworkCallback<ChiefProductListBean>() {
            @Override
            protected void onSuccess(ChiefProductListBean data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
                // Saved after the view is updated; the next loadDataMore sends this value to get
                // the following page.
                wp = data.getWp();
                isEnd = data.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    /**
     * 加载更多
     */
    public void loadDataMore() {

        // wp holds whatever the last successful response returned, whether from the first load or
        // an earlier load-more.
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);

        networkRequest.get("https://app.host.example/manager_product/list", params, true, new NetworkCallback<ChiefProductListBean>() {
            @Override
            protected void onSuccess(ChiefProductListBean data) {
                getView().onLoadSuccess(data, false);
                wp = data.getWp();
                isEnd = data.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });

    }
}
