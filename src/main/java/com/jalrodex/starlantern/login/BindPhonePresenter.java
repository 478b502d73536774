/*
 * Turns the screen's two actions into POST requests. requestVerify sends only the phone number,
 * and bindPhone sends the full identity. Each call shows progress before sending and hides it on
 * both outcomes. It then forwards the result to the attached view: success goes to
 * onRequestVerifySuc or onBindPhoneSuc, and failure goes to onError with the code and message.
 */
package com.jalrodex.starlantern.login;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView>{

    public void requestVerify (String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        showProgress();
        // The success body is left untyped; the screen currently ignores it.
        networkRequest.post("https://app.service.example/user/code", map, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onRequestVerifySuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });

    }

    /**
     * Sends the third-party identity together with the phone and code as a POST. avatarUrl goes
     * under the key "avatar".
     */
    public void bindPhone(String type, String openId, String phone, String code, String name, String avatarUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("openId", openId);
        map.put("phone", phone);
        map.put("code", code);
        map.put("name", name);
        map.put("avatar", avatarUrl);
        showProgress();
        // The response is parsed as a LoginBean, which onBindPhoneSuc reads for the user id, sign
        // and link.
        networkRequest.post("https://app.service.example/user/bind", map, true, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().onBindPhoneSuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });

    }
}
