/*
 * Sends the team dashboard and quit requests and forwards the results to IGroupOrdinaryView. Each
 * request shows progress first and hides it in both callbacks before the view is called. Both
 * kinds of failure go to the view's single onError.
 */
package com.jalrodex.starlantern.team.ordinary;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupOrdinaryPresenter extends BasePresenter<IGroupOrdinaryView> {

    public void loadData() {
        // The first-load progress variant is used for loading, and showProgress for quitting.
        showFirstProgress();
        String url = "https://app.service.example/worker_team_member/dashboard";
        networkRequest.get(url, null, true, new NetworkCallback<GroupOrdinaryBean>() {
            @Override
            protected void onSuccess(GroupOrdinaryBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    public void quit(String teamId) {
        showProgress();
        String url = "https://app.service.example/worker_team/quit";
        Map<String, String> params = new HashMap<>();
        // teamId comes from the activity's last dashboard load and is sent as given.
        params.put("teamId", teamId);
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onQuitSuc();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }
}
