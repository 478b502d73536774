/*
 * Builds the statistics request from the period type, the timestamp and the workshop id, and shows
 * progress while it runs. On success it hides progress and passes the response to the view; on
 * failure it only hides progress.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefWorkshopStatisticsPresenter extends BasePresenter<IChiefWorkshopStatisticsView> {

    public void loadData(String type, String date, String workshopId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("date", date);
        params.put("workshopId", workshopId);
        networkRequest.get("https://app.service.example/manager_work/workshop", params, true, new NetworkCallback<ChiefWorkshopStatisticsBean>() {
            @Override
            protected void onSuccess(ChiefWorkshopStatisticsBean response) {
                hideProgress();
                // The response is always delivered with isRefresh set to true.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                // Nothing is passed to the view on failure, so the screen keeps its previous data.
                hideProgress();
            }
        });
    }
}
