/*
 * Sends the invite-screen requests. loadData fetches the candidates without parameters and hands
 * them to onLoadSuccess. invite sends teamId and userId and calls onInviteSuc on success. Both
 * show a progress indicator first and hide it whether the request succeeds or fails.
 */
package com.jalrodex.starlantern.team.leader.invite;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class InviteListPresenter extends BasePresenter<IInviteListView> {

    // 加载列表数据
    public void loadData() {
        showFirstProgress();
        // Passes null as the parameter map, so this request carries no teamId.
        networkRequest.get("https://app.teamserver.example/worker_team_leader/workers", null, true, new NetworkCallback<InviteListBean>() {
            @Override
            protected void onSuccess(InviteListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    // 邀请加入
    public void invite(String teamId, String userId) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("userId", userId);
        networkRequest.get("https://app.teamserver.example/worker_team_leader/invite", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onInviteSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                // A failed invite only hides progress. onInviteSuc is not called, so there is no
                // toast and no reload.
                hideProgress();
            }
        });
    }
}
