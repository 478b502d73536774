package com.jalrodex.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.jalrodex.common.network.UrlName;

import java.util.HashMap;

/**
 * 应用基类: 保存全局 Context, 由子类给出接口地址
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;
    private HashMap<UrlName, String> urls;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        urls = getUrls();
    }

    public static Context getContext() {
        return instance;
    }

    public static String getUrl(UrlName name) {
        return instance.urls.get(name);
    }

    protected abstract HashMap<UrlName, String> getUrls();

    protected boolean inMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
