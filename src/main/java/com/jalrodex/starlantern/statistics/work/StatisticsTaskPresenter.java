/*
 * Loads the work-statistics summary for StatisticsTaskActivity with a GET that sends no
 * parameters. A progress indicator is shown before the request and hidden in both callbacks. Only
 * a success reaches the view, through onLoadSuccess.
 */
package com.jalrodex.starlantern.statistics.work;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * @FileName StatisticsTaskPresenter
 */
public class StatisticsTaskPresenter extends BasePresenter<IStatisticsTaskView> {

    public void loadData() {

        showProgress();

        String url = "https://app.service-host.example/worker_statistic_work";

        networkRequest.get(url, null, true, new NetworkCallback<StatisticsTaskBean>() {
            @Override
            protected void onSuccess(StatisticsTaskBean result) {

                hideProgress();

                // fromCache is always passed as true here, whatever the source of the result.
                getView().onLoadSuccess(result, true);

            }

            @Override
            protected void onFail(int code, String error) {

                // Failure only hides progress. The code and error are not passed on to the view.
                hideProgress();

            }
        });
    }

}
