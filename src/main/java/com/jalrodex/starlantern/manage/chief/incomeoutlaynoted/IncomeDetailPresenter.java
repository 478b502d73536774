/*
 * Fetches one income record by recordId from the bill endpoint. A success is handed to the view as
 * a refresh, and a failure passes its code and message to onError.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IncomeDetailPresenter extends BasePresenter<IIncomeDetailView> {

    public void loadData(String recordId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("recordId", recordId);

        networkRequest.get("https://app.example/manager_bill", params, true, new NetworkCallback<IncomeDetailBean>() {
            @Override
            protected void onSuccess(IncomeDetailBean response) {
                // The progress indicator is hidden before the view hears of either outcome.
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
}
