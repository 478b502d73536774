/*
 * Sends two GET requests about one worker and reports each result to the IHaveMemberItemView.
 * requestMemberDetail fetches a HaveMemberDetailBean by userId, and requestKick sends userId
 * together with workshopId. Each request shows progress first and hides it in both callbacks, so
 * the indicator clears whether the call succeeds or fails.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class HaveMemberItemPresenter extends BasePresenter<IHaveMemberItemView> {
    public void requestMemberDetail(String userId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://app.workshop-service.example/leader_profession/new_worker", params, true, new NetworkCallback<HaveMemberDetailBean>() {

            @Override
            protected void onSuccess(HaveMemberDetailBean response) {
                hideProgress();
                // The detail is a single record, so it is always delivered as a refresh, with
                // isRefresh set to true.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestKick(String workshopId, String userId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("workshopId", workshopId);
        // This is a raw NetworkCallback, so the response body is ignored and success alone
        // triggers onKickSuc.
        networkRequest.get("https://app.workshop-service.example/leader_profession/kick_out", params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onKickSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
