/*
 * Fetches a workshop's summary with its unresolved-application badge and hands it to the view as a
 * fresh load. A progress indicator is shown before the request and hidden in both callbacks.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class JobProcessFItemPresenter extends BasePresenter<IJobProcessFItemView> {
    /**
     * 获取未处理数量
     */
    public void requestUnResolveNum(String workshopId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId",workshopId);
        networkRequest.get("https://app.service.example/leader_profession/workshop", params, true, new NetworkCallback<JobProcessItemBean>() {
            @Override
            protected void onSuccess(JobProcessItemBean jobProcessItemBean) {
                hideProgress();
                // The true flag is passed only to match the shared view signature; the single
                // summary has no pages.
                getView().onLoadSuccess(jobProcessItemBean,true);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId,desc);
            }
        });

    }
}
