package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身 (stand-in): QQ 互联 SDK 的 UserInfo.
 * getUserInfo 同步回调 onComplete, 数据是替身账号资料的 JSONObject (ret, nickname, figureurl_qq_2).
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Unlike the real SDK's network call, this answers at once with fixed data.
     */
    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("nickname", "QQ用户");
            answer.put("figureurl_qq_2", "https://qq.standin.example/avatar/" + token.getOpenId() + ".png");
            listener.onComplete(answer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
