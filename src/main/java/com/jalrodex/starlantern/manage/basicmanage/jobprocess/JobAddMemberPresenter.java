/*
 * Loads the paged worker list for JobAddMemberActivity, optionally filtered by name.
 * requestMemberList fetches the first page and requestMemberListMore fetches the next one. Each
 * stores the response's end flag and wp in the inherited isEnd and wp fields, so a follow-up
 * request sends the wp of whichever page arrived last. First-page results are reported as a
 * refresh and later pages as an append.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class JobAddMemberPresenter extends BasePresenter<IJobAddMemberView> {
    public void requestMemberList(String name) {
        showFirstProgress();

        // With an empty or null name no map is built and null params are passed. For example, name
        // "" sends the request with no query at all.
        HashMap<String, String> params = null;
        if (!TextUtils.isEmpty(name)){
            params = new HashMap<>();
            params.put("name", name);
        }
        // Answers still pending for an earlier search text are dropped, so this one sets the list.
        networkRequest.clear();
        networkRequest.get("https://app.workshop-service.example/leader_profession/new_workers", params, true, new NetworkCallback<AddMemberListBean>() {

            @Override
            protected void onSuccess(AddMemberListBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestMemberListMore(String name) {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        // Echoes the wp that came with the last successful page.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(name)){
            params.put("name", name);
        }
        // Unlike the first-page request, this one does not call clear(), so a first-page answer
        // that is still pending will still arrive.
        networkRequest.get("https://app.workshop-service.example/leader_profession/new_workers", params, true, new NetworkCallback<AddMemberListBean>() {

            @Override
            protected void onSuccess(AddMemberListBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
