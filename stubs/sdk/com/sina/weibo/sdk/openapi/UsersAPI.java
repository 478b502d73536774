package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身 (stand-in): 微博 SDK (openapi) 的 UsersAPI.
 * show 同步回答替身账号的用户资料 JSON (id, idstr, screen_name, profile_image_url);
 * 令牌无效时回调 onWeiboException, message 为错误 JSON.
 */
public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The real SDK queries Weibo over the network and answers later; this stub answers at once
     * with made-up data for any uid.
     */
    public void show(long uid, RequestListener listener) {
        if (listener == null) {
            return;
        }
        try {
            if (accessToken == null || !accessToken.isSessionValid()) {
                JSONObject error = new JSONObject();
                error.put("error", "invalid_access_token");
                error.put("error_code", "21332");
                error.put("request", "/2/users/show.json");
                listener.onWeiboException(new WeiboException(error.toString()));
                return;
            }
            JSONObject user = new JSONObject();
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
            user.put("screen_name", "微博用户");
            user.put("profile_image_url", "https://weibo.standin.example/avatar/" + uid + ".jpg");
            listener.onComplete(user.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
