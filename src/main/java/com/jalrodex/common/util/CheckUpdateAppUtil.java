package com.jalrodex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.route.UriDispatcher;

/**
 * 向 /version 询问最新版本, 比当前版本新时提示下载
 */
public class CheckUpdateAppUtil {

    public static void checkUpdateApp(final Activity activity) {
        new NetworkRequest().get(UrlName.CHECK_UPDATE_APP, null, false, new NetworkCallback<VersionBean>() {
            @Override
            protected void onSuccess(final VersionBean version) {
                int current;
                try {
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                if (version == null || version.versionCode <= current || activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage("发现新版本 " + version.versionName)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UriDispatcher.getInstance().dispatch(activity, version.url);
                            }
                        }).show();
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });
    }

    static class VersionBean {
        int versionCode;
        String versionName;
        String url;
    }
}
