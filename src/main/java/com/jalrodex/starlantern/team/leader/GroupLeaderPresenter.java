/*
 * Runs the team screen's network calls and reports results to the attached IGroupLeaderView.
 * loadData fetches the team dashboard and hands the parsed GroupLeaderBean to onLoadSuccess;
 * kickOut, turnOver, dismiss and quit send the team id, plus a member id for the first two, and
 * call the matching success callback. Every call shows progress first and hides it on both success
 * and failure, and failures are not passed on to the view.
 */
package com.jalrodex.starlantern.team.leader;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupLeaderPresenter extends BasePresenter<IGroupLeaderView> {
    public void loadData() {
        // The load uses the first-load progress variant; the four actions below use showProgress.
        showFirstProgress();
        networkRequest.get("https://app.teamhost.example/worker_team/dashboard", null, true, new NetworkCallback<GroupLeaderBean>() {
            @Override
            protected void onSuccess(GroupLeaderBean response) {
                hideProgress();
                // Passes true as isFirst on every load, pull-down refreshes included.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                // Only hides progress; the view keeps whatever it showed before.
                hideProgress();
            }
        });
    }

    public void kickOut(String teamId, String userId) {
        showProgress();
        // Both ids go as request parameters; teamId is the one the view saved from its last
        // successful load.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("userId", userId);
        networkRequest.get("https://app.teamhost.example/worker_team_leader/kick_out", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onKickOutSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void turnOver(String teamId, String userId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("userId", userId);
        networkRequest.get("https://app.teamhost.example/worker_team_leader/turnover", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // The view reloads on this callback, so the leader tag and its own controls move
                // to the new leader.
                getView().onTurnOverSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void dismiss(String teamId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        networkRequest.get("https://app.teamhost.example/worker_team_leader/dismiss", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // The view closes on this callback rather than reloading.
                getView().onDismissSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void quit(String teamId) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("teamId",teamId);
        // The same call serves both quit controls in the activity, whether the user leads the team
        // or not.
        networkRequest.get("https://app.teamhost.example/worker_team/quit", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                getView().onQuitSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
