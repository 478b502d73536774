/*
 * Issues the three invitation requests (list, accept, refuse) and hands each outcome to the
 * attached IGroupListView. Every request shows a progress indicator first. The indicator is hidden
 * in both the success and failure callbacks before the view is called, so it does not outlive the
 * request. All failures go to the same onError, leaving the view to tell them apart by error code.
 */
package com.jalrodex.starlantern.team.list;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupListPresenter extends BasePresenter<IGroupListView> {
    public void loadData() {
        // Uses the first-load progress variant, whereas accept and refuse use showProgress.
        showFirstProgress();
        String url = "https://app.service.example/worker_team_member/invitations";
        networkRequest.get(url, null, true, new NetworkCallback<GroupListBean>() {
            @Override
            protected void onSuccess(GroupListBean response) {
                hideProgress();
                // Always passed as a refresh, since the list has no paging.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    public void agree(String inviteId) {
        showProgress();
        String url = "https://app.service.example/worker_team_member/accept";
        Map<String, String> params = new HashMap<>();
        // The invite id is the only parameter, and the reply body is not read on success.
        params.put("inviteId", inviteId);
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onAgreeSuc();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    public void deny(String inviteId) {
        showProgress();
        String url = "https://app.service.example/worker_team_member/refuse";
        Map<String, String> params = new HashMap<>();
        params.put("inviteId", inviteId);
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onDenySuc();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

}
