/*
 * Sends the order search requests for the view. search puts the keyword under the "keyword"
 * parameter, calls the search endpoint, and passes the parsed SearchOrderBean to the view.
 * searchMore calls the same endpoint with no parameters and only shows and hides progress, without
 * passing anything to the view. Both methods show progress before the request and hide it in the
 * success callback and in the failure callback.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SearchOrderPresenter extends BasePresenter<ISearchOrderView> {
    /**
     * Success is always delivered with isRefresh true, so the activity replaces its list. On
     * failure the progress indicator is hidden and the view's onError is called.
     */
    public void search(String keyword) {
        showProgress();
        Map<String, String> params = new HashMap<>();

        // The activity always passes a non-null string from the field, and an empty keyword is
        // sent as it is.
        params.put("keyword", keyword);
        networkRequest.get("https://app.orders.example/manager_bill/search", params, true,
                new NetworkCallback<SearchOrderBean>() {
                    @Override
                    protected void onSuccess(SearchOrderBean response) {
                        hideProgress();
                        getView().onLoadSuccess(response, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    public void searchMore() {
        showProgress();
        // No keyword or page parameter is added, so this request carries an empty parameter map.
        Map<String, String> params = new HashMap<>();
        networkRequest.get("https://app.orders.example/manager_bill/search", params, true,
                new NetworkCallback<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        hideProgress();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                    }
                });
    }
}
