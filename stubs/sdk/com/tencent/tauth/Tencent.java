/*
 * Fakes QQ sign-in around one in-memory QQToken per instance: login and handleResultData both
 * report the same fixed account through onComplete, while the real SDK's authorization can also
 * end in onError or onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身 (stand-in): QQ 互联 SDK 的 Tencent.
 * login 不打开 QQ, 直接以替身账号登录成功, 回调 onComplete, 数据是 QQ 登录应答的 JSONObject
 * (ret, openid, access_token, expires_in).
 */
public class Tencent {
    private static final String STANDIN_OPENID = "qq-standin-openid";
    private static final String STANDIN_TOKEN = "qq-standin-access-token";
    private static final int STANDIN_EXPIRES_IN = 7776000;

    private final QQToken qqToken = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public void logout(Context context) {
        qqToken.setOpenId(null);
        qqToken.setAccessToken(null, "0");
    }

    /** 以替身账号登录, 同步回调 listener.onComplete */
    public void login(Activity activity, String scope, IUiListener listener) {
        qqToken.setOpenId(STANDIN_OPENID);
        qqToken.setAccessToken(STANDIN_TOKEN, String.valueOf(STANDIN_EXPIRES_IN));
        if (listener != null) {
            listener.onComplete(loginAnswer());
        }
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** 登录页的结果 (请求码 11101) 交给它; 替身的结果总是替身账号的登录应答 */
    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onComplete(loginAnswer());
        }
    }

    private static JSONObject loginAnswer() {
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("openid", STANDIN_OPENID);
            answer.put("access_token", STANDIN_TOKEN);
            answer.put("expires_in", STANDIN_EXPIRES_IN);
            return answer;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
