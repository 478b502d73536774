package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 替身 (stand-in): 友盟推送 SDK 的 UmengNotificationClickHandler, 点击通知时由 PushAgent 调用.
 */
public class UmengNotificationClickHandler {

    /** 自定义的点击行为; 默认什么也不做 */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
