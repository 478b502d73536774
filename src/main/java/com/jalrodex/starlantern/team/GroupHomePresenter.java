/*
 * Presenter for the team entry screen that sends two GET requests through the inherited
 * networkRequest, each with null params. create reports success through onCreateGroupSuc and does
 * not use the returned GroupHomeBean. loadData passes the bean to onLoadSuccess with isRefresh
 * always true. Both methods hide progress first and then route failures to the view's onError.
 * This shared path is why the activity's code 9006 dialog can follow either request.
 */
package com.jalrodex.starlantern.team;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * 功能描述：创建队伍
 */
public class GroupHomePresenter extends BasePresenter<IGroupHomeView> {

    public void create() {
        showProgress();
        String url = "https://app.sample-host.example/worker_team_leader/create";
        networkRequest.get(url, null, true, new NetworkCallback<GroupHomeBean>() {
            @Override
            protected void onSuccess(GroupHomeBean response) {
                hideProgress();
                // Only the fact of success matters here, because the activity reacts by showing a
                // toast, navigating and finishing.
                getView().onCreateGroupSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void loadData() {
        showProgress();
        String url = "https://app.sample-host.example/worker_team";
        networkRequest.get(url, null, true, new NetworkCallback<GroupHomeBean>() {
            @Override
            protected void onSuccess(GroupHomeBean response) {
                hideProgress();
                // isRefresh is always true because every load replaces the badge state. The
                // activity ignores this flag anyway.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
