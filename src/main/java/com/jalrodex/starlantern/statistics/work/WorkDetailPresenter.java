/*
 * Fetches one month's work details for WorkDetailActivity. It sends a GET with year and month as
 * query parameters, shows a progress indicator around the call and passes any successful result to
 * the view.
 */
package com.jalrodex.starlantern.statistics.work;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WorkDetailPresenter extends BasePresenter<IWorkDetailView> {

    public void loadData(String year, String month) {

        showProgress();

        String url = "https://app.service-host.example/worker_statistic_work/detail";

        // Keys are fixed as year and month. Values are put as given, and HashMap accepts null
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);

        networkRequest.get(url, params, true, new NetworkCallback<WorkDetailBean>() {
            @Override
            protected void onSuccess(WorkDetailBean result) {

                hideProgress();

                // Only success reaches the view. fromCache is always true, as in the other
                // presenters.
                getView().onLoadSuccess(result, true);

            }

            @Override
            protected void onFail(int code, String error) {

                hideProgress();

            }
        });
    }
}
