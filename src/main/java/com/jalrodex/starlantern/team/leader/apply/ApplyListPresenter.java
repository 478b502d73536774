/*
 * Sends the apply-list network requests and reports the results to IApplyListView. loadData
 * fetches the applicants for a teamId. agree and deny each send one applyId and, on success, call
 * onAgreeSuc or onDenySuc, which the activity answers by calling loadData again. Every request
 * shows a progress indicator first and hides it in both the success and failure callbacks. A
 * failure goes no further than hiding the indicator.
 */
package com.jalrodex.starlantern.team.leader.apply;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ApplyListPresenter extends BasePresenter<IApplyListView> {

    // 加载列表数据
    public void loadData(String teamId) {
        showFirstProgress();
        Map<String,String> params = new HashMap<>();
        params.put("teamId",teamId);
        networkRequest.get("https://app.teamserver.example/worker_team_leader/proposers", params, true, new NetworkCallback<ApplyListBean>() {
            @Override
            protected void onSuccess(ApplyListBean response) {
                hideProgress();
                // isFirst is always passed as true from this load.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                // Only the progress indicator is cleared here and the view's onError is not
                // called, so the list keeps its previous contents.
                hideProgress();
            }
        });
    }

    // 通过申请
    public void agree(String applyId) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("applyId",applyId);
        networkRequest.get("https://app.teamserver.example/worker_team_leader/accept", params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onAgreeSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    // 拒绝申请
    public void deny(String applyId) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("applyId",applyId);
        networkRequest.get("https://app.teamserver.example/worker_team_leader/refuse", params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onDenySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
