/*
 * Keeps one agent per application context, a device token in SharedPreferences and two handlers
 * that deliver and click call directly; register makes a random token from a UUID itself, where
 * the real SDK gets it from Umeng's servers.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * 替身 (stand-in): 友盟推送 SDK 的 PushAgent.
 * register 发放一个设备号 (存在本应用的 SharedPreferences 里), 回调在调用者的线程上同步执行;
 * 测试用 deliver(UMessage) 送达一条消息, 用 click(UMessage) 点击它.
 */
public class PushAgent {
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** 每个 Application 一个实例 */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        // 替身没有日志可开
    }

    /** 未注册时返回 "" */
    public String getRegistrationId() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /** 发放设备号 (已有则沿用), 并回调 onSuccess */
    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = "standin" + UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void onAppStart() {
        // 真 SDK 在此统计启动; 替身不需要
    }

    /**
     * 测试用: 送达一条消息. 调用消息处理器的 getNotification, 把得到的通知发到通知栏, 并返回它.
     */
    public Notification deliver(UMessage msg) {
        if (messageHandler == null) {
            return null;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(++notificationId, notification);
            }
        }
        return notification;
    }

    /** 测试用: 点击一条消息的通知, 调用点击处理器的 dealWithCustomAction */
    public void click(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.dealWithCustomAction(context, msg);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
