/*
 * Loads the unassigned tasks for one workshop. It shows first-load progress and sends workshopId
 * as the only request parameter. Either outcome hides progress first; then the view gets the
 * parsed list (flagged as a pull-down refresh) or the error code and message.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class UnAsignTaskPresenter extends BasePresenter<IUnAsignTaskView> {

    public void requestUnAsignTaskList(String workshopId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workshopId);
        networkRequest.get("https://app.service.example/leader_allocate/available", params, true, new NetworkCallback<UnAsignTaskListBean>() {
            @Override
            protected void onSuccess(UnAsignTaskListBean unAsignTaskListBean) {
                hideProgress();
                getView().onLoadSuccess(unAsignTaskListBean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
