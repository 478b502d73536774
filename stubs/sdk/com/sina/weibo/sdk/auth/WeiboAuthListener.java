package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 替身 (stand-in): 微博 SDK 的 WeiboAuthListener, 授权结果回调.
 */
public interface WeiboAuthListener {

    /** values 含 uid, access_token, expires_in (秒, 文本) */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
