/*
 * Sends the login screen's three server requests: SMS code request, phone-plus-code login, and
 * third-party login by type and openId. Each method builds a parameter map, shows progress and
 * calls the inherited networkRequest. On either outcome it hides progress before passing the
 * result to the view. Success of either login goes to onLoginSuc, and every failure goes to
 * onError, where the activity handles code 1004.
 */
package com.jalrodex.starlantern.login;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 登录页面presenter
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * 获取验证码
     */
    public void requestVerify(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        showProgress();
        networkRequest.post("https://app.service.example/user/code", params, false, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The response body is handed to the view unchanged; the activity takes no action
                // on it.
                getView().onRequestVerifySuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    /**
     * 登录
     */
    public void login(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        showProgress();
        // The response is typed as LoginBean, which the view uses for user id, sign and next link.
        networkRequest.post("https://app.service.example/user/login", params, false, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().onLoginSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
               getView().onError(errorCode, message);
            }
        });
    }

    /**
     * 第三方登录
     */
    public void login3Way(String type, String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openId", openId);
        showProgress();
        // Unlike the other two calls, this one uses GET rather than POST.
        networkRequest.get("https://app.service.example/user/quick", params, false, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().onLoginSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

}
