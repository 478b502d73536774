/*
 * Saves a Weibo SDK OAuth token to a private preferences file and rebuilds it on read, storing an
 * absolute expiry time that readAccessToken converts back to seconds remaining.
 */
package com.jalrodex.starlantern.qiuck_login.sina;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存和读取微博的授权
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "weibo_access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // token must not be null.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // No stored uid means nothing was written yet, so null is returned.
        if (TextUtils.isEmpty(preferences.getString("uid", ""))) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString("uid", preferences.getString("uid", ""));
        values.putString("access_token", preferences.getString("access_token", ""));
        // Whole seconds left: an expiry 7,200,500 ms from now gives "7200".
        values.putString("expires_in", String.valueOf((preferences.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000));
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
