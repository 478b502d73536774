/*
 * Drives the group search screen: one call searches teams by keyword, the other applies to join a
 * team by its id. Each call shows progress and sends a GET with a single parameter. On either
 * outcome it hides progress before handing the view the result or the error code and message.
 */
package com.jalrodex.starlantern.team.search;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupSearchPresenter extends BasePresenter<IGroupSearchView> {

    // 搜索队伍
    public void search(String keyword) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // The search result reaches the view with true. Failures of both requests go to the same
        // onError.
        networkRequest.get("https://app.teamserver.example/worker_team/search", params, true, new NetworkCallback<GroupSearchBean>() {
            @Override
            protected void onSuccess(GroupSearchBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    // 申请加入
    public void apply(String teamId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        networkRequest.get("https://app.teamserver.example/worker_team/apply", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onApplySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
