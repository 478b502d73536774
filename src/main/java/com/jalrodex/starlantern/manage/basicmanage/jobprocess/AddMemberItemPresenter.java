/*
 * Runs the two requests behind the add-member screen. The detail GET takes one userId and delivers
 * an AddMemberDetailBean to onLoadSuccess. The invite GET carries workshopId and userId, and on
 * success only onAddMemberSuc is called. Each shows progress before sending, hides it in both
 * callbacks, and sends failures to onError.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class AddMemberItemPresenter extends BasePresenter<IAddMemberItemView> {

    public void requestMemberDetail(String userId) {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://app.service.example/leader_profession/new_worker", params, true, new NetworkCallback<AddMemberDetailBean>() {
            @Override
            protected void onSuccess(AddMemberDetailBean data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }

    public void requestAdd(String workshopId, String userId) {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workshopId);
        params.put("userId", userId);
        // A raw NetworkCallback is used, so onSuccess receives an untyped Object that is not read.
        networkRequest.get("https://app.service.example/leader_profession/invite", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onAddMemberSuc();
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }
}
