/*
 * Requests one worker's statistics for a period type and day and hands the parsed result to the
 * view. loadData shows progress, sends type, date and userId as GET parameters, and hides progress
 * on either outcome; only success reaches the view's onLoadSuccess.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefWorkerStatisticsPresenter
		extends BasePresenter<IChiefWorkerStatisticsView> {


    /**
     * date is Unix seconds as text, as the activity's refreshData sends it.
     */
    public void loadData(String type, String date, String userId) {
      showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("date", date);
        params.put("userId", userId);
        networkRequest.get("https://app.example/manager_work/worker", params, true, new
                NetworkCallback<ChiefWorkerStatisticsBean>() {
                    @Override
                    protected void onSuccess(ChiefWorkerStatisticsBean response) {
                        hideProgress();
                        getView().onLoadSuccess(response, true);
                    }

                    @Override
                    protected void onFail(int i, String s) {
                        hideProgress();
                    }
                });
    }
}
