/*
 * Loads the detail of one order awaiting assignment for a workshop, sending workshopId and
 * allocateId as GET parameters. Progress is shown before the request and hidden in both callbacks;
 * the bean goes to onLoadSuccess with refresh true, and failures go to onError with the code and
 * message.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class TaskDetailPresenter extends BasePresenter<ITaskDetailView> {
    public void requestOrderDetail(String workshopId, String allocateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workshopId);
        params.put("allocateId", allocateId);
        networkRequest.get("https://app.workshop.example/leader_allocate/assigning", params, true, new NetworkCallback<UnAsignTaskDetailBean>() {
            @Override
            protected void onSuccess(UnAsignTaskDetailBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
