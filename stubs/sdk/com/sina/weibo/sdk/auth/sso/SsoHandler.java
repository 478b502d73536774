package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * 替身 (stand-in): 微博 SDK 的 SsoHandler.
 * authorize 不打开微博, 直接以替身账号授权成功, 同步回调 onComplete.
 */
public class SsoHandler {
    /** 替身账号的 uid; 应用用 Long.valueOf 读它, 所以是数字 */
    private static final String STANDIN_UID = "5000000001";
    private static final String STANDIN_TOKEN = "weibo-standin-access-token";
    private static final String STANDIN_EXPIRES_IN = "2592000";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", STANDIN_UID);
        values.putString("access_token", STANDIN_TOKEN);
        values.putString("expires_in", STANDIN_EXPIRES_IN);
        listener.onComplete(values);
    }

    /** 替身在 authorize 里已经回答, 没有页面结果要处理 */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
