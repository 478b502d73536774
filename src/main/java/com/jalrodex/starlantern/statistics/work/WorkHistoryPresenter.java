/*
 * Loads the work history for WorkHistoryActivity with a GET that sends no parameters. A progress
 * indicator is shown before the call and hidden in both callbacks. Only successful results are
 * passed on.
 */
package com.jalrodex.starlantern.statistics.work;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * @FileName WorkHistoryPresenter
 */
public class WorkHistoryPresenter extends BasePresenter<IWorkHistoryView> {

    public void loadData() {

        showProgress();

        String url = "https://app.service-host.example/worker_statistic_work/history";

        networkRequest.get(url, null, true, new NetworkCallback<WorkHistoryBean>() {
            @Override
            protected void onSuccess(WorkHistoryBean result) {

                hideProgress();

                // fromCache is always true here. A failure reaches onFail, which only hides
                // progress, so the view's onError is not called.
                getView().onLoadSuccess(result, true);

            }

            @Override
            protected void onFail(int code, String error) {

                hideProgress();

            }
        });
    }

}
