package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * 替身 (stand-in): 微博 SDK 的 AuthInfo, 应用的授权信息. 替身不需要读取它.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
