/*
 * Sends GET requests keyed by one application id to fetch its details, accept it, or refuse it,
 * and reports each outcome to the attached view. Each method shows a progress indicator before
 * sending and hides it in both the success and failure callbacks. All three route failures to the
 * same view onError method with the error id and description.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class JobApplyItemPresenter extends BasePresenter<IJobApplyItemView> {
    /**
     * 申请详情
     */
    public void requestApplyDetail(String applyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId",applyId);
        networkRequest.get("https://app.service.example/leader_profession/apply_detail", params, true, new NetworkCallback<ApplyDetailBean>() {
            @Override
            protected void onSuccess(ApplyDetailBean applyDetailBean) {
                hideProgress();
                // True is passed as the refresh flag because the details arrive whole in one
                // request, with no paging.
                getView().onLoadSuccess(applyDetailBean,true);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId,desc);
            }
        });
    }

    /**
     * 同意申请
     */
    public void requestApplySuc(String applyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId",applyId);
        // The callback is left untyped because only success matters here; the response body is not
        // read.
        networkRequest.get("https://app.service.example/leader_profession/accept", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                hideProgress();
                // The view learns of acceptance only through this callback, so it should not
                // update its state before the server answers.
                getView().onApplySuc();
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId,desc);
            }
        });

    }

    /**
     * 拒绝/忽略
     */
    public void requestApplyFail(String applyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId",applyId);
        networkRequest.get("https://app.service.example/leader_profession/refuse", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                hideProgress();
                // Refusing and ignoring share this one request, so the view cannot tell them apart
                // from the callback.
                getView().onApplyRefuse();
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId,desc);
            }
        });
    }
}
