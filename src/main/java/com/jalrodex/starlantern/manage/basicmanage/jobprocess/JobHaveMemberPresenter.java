/*
 * Requests a workshop's member list page by page, optionally filtered by a name. The first-page
 * request stores the end flag and cursor from the response in the inherited isEnd and wp fields.
 * The more request sends that cursor with the same filter, and the view is told whether to replace
 * or append.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class JobHaveMemberPresenter extends BasePresenter<IJobHaveMemberView> {
    /**
     * 请求成员列表
     */
    public void requestMemberList(String name, String workshopId) {
        // The first page uses showFirstProgress, while a later page uses showProgress.
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId",workshopId);
        // TextUtils.isEmpty is true for both null and "", so in either case the request carries no
        // name filter.
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        networkRequest.get("https://app.service.example/leader_profession/workers", params, true, new NetworkCallback<HaveMemberListBean>() {
            @Override
            protected void onSuccess(HaveMemberListBean haveMemberListBean) {
                hideProgress();
                // The end flag and cursor are overwritten on each response, so the next more
                // request continues from this page.
                isEnd = haveMemberListBean.isIsEnd();
                wp = haveMemberListBean.getWp();
                getView().onLoadSuccess(haveMemberListBean, true);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId, desc);
            }
        });
    }

    /**
     * 请求更多
     */
    public void requestMemberListMore(String name, String workshopId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workshopId);
        // The name filter must match the first-page request, or the cursor would page through a
        // different result set.
        params.put("wp",wp);
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        networkRequest.get("https://app.service.example/leader_profession/workers", params, true, new NetworkCallback<HaveMemberListBean>() {
            @Override
            protected void onSuccess(HaveMemberListBean haveMemberListBean) {
                hideProgress();
                isEnd = haveMemberListBean.isIsEnd();
                wp = haveMemberListBean.getWp();
                getView().onLoadSuccess(haveMemberListBean, false);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId, desc);
            }
        });
    }
}
