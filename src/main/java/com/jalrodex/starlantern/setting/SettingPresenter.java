/*
 * Issues the settings screen's network requests and hands the results back to the ISettingView.
 * loadData fetches the SettingBean; bindThirdWay sends one platform id and, on success, echoes its
 * three arguments to onBindSuc. Both show progress before the request and hide it on success or
 * failure, and neither passes failures on to the view.
 */
package com.jalrodex.starlantern.setting;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<ISettingView> {

    public void loadData() {
        showProgress();
        networkRequest.get("https://app.service.example/setting/info", null, true, new NetworkCallback<SettingBean>() {
            @Override
            protected void onSuccess(SettingBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    /**
     * Sends at most one parameter: the first non-empty value of qqId, wechatId and weiboId, with
     * "-1" sent like any other id. With all three empty, the map stays empty.
     */
    public void bindThirdWay(final String qqId, final String wechatId, final String weiboId){
        showProgress();
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(qqId)){
            params.put("qqId", qqId);
        }else if(!TextUtils.isEmpty(wechatId)){
            params.put("wechatId", wechatId);
        }else if(!TextUtils.isEmpty(weiboId)){
            params.put("weiboId", weiboId);
        }

        networkRequest.get("https://app.service.example/setting", params,true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onBindSuc(qqId,wechatId,weiboId);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
