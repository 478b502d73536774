package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * 替身 (stand-in): 微博 SDK 的 Oauth2AccessToken.
 * 从授权结果的 Bundle (uid, access_token, expires_in 秒) 得到, 过期时刻为毫秒.
 */
public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    private Oauth2AccessToken() {
    }

    /** bundle 为 null 时返回 null */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (bundle.getString("uid") != null) {
            accessToken.uid = bundle.getString("uid");
        }
        if (bundle.getString("access_token") != null) {
            accessToken.token = bundle.getString("access_token");
        }
        String expiresIn = bundle.getString("expires_in");
        if (expiresIn != null) {
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                // 无效的时长: 没有过期时刻, 会话无效
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !token.isEmpty() && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
