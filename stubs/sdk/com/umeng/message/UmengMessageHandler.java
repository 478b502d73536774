package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 替身 (stand-in): 友盟推送 SDK 的 UmengMessageHandler, 收到消息时由 PushAgent 调用.
 */
public class UmengMessageHandler {

    /** 为收到的消息生成通知; 默认不生成 */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
