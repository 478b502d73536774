/*
 * Fetches work statistics for a period type and a date with a GET request. Progress shows until a
 * callback runs, and a successful response goes to the view.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChiefWorkStatisticsPresenter extends BasePresenter<IChiefWorkStatisticsView> {
    /**
     * @param type day、week、month
     * @param date 时间戳
     */
    public void loadData(String type, String date) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("date", date);

        // Both callbacks hide the progress shown above. A failure stops there, and the view's
        // onError is not called from here.
        networkRequest.get("https://app.factory-stats.example/manager_work/factory", params, true, new NetworkCallback<ChiefWorkStatisticsBean>() {
            @Override
            protected void onSuccess(ChiefWorkStatisticsBean response) {
                hideProgress();
                // The second argument passed from this call is always true.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
