/*
 * Keeps the signed-in user's id and sign in static fields. It stores both in Preferences and
 * passes the sign to the shared HttpConnection each time they are loaded or replaced.
 */
package com.jalrodex.starlantern.util;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;

/**
 * 用户配置
 */
public class UserConfig {

    private static String userId;

    private static String sign;

    /**
     * Until this runs, both getters return null, the default for static String fields.
     */
    public static void init() {
        userId = Preferences.getString("key_user_id");
        sign = Preferences.getString("key_user_sign");
        HttpConnection.getInstance().setSign(sign);
    }

    public static String getUserId() {
        return userId;
    }

    public static String getSign() {
        return sign;
    }

    public static void setUserInfo(String userId, String sign) {
        UserConfig.userId = userId;
        UserConfig.sign = sign;
        Preferences.putString("key_user_id", userId);
        Preferences.putString("key_user_sign", sign);
        HttpConnection.getInstance().setSign(sign);
    }
}
