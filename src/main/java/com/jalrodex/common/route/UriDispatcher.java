package com.jalrodex.common.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开 jalrodex://host?... 链接: 按清单中各页面的 VIEW 过滤器找到页面, 链接作为 intent 的 data;
 * http 链接交给浏览器
 */
public class UriDispatcher {
    public static final String SCHEME = "jalrodex";
    private static final UriDispatcher INSTANCE = new UriDispatcher();

    public static UriDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String uri) {
        Intent intent = getUriIntent(context, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Intent getUriIntent(Context context, Uri uri) {
        if (uri.getScheme() == null) {
            uri = Uri.parse(SCHEME + "://" + uri);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (SCHEME.equals(uri.getScheme())) {
            intent.setPackage(context.getPackageName());
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            if (component == null) {
                throw new IllegalArgumentException("no screen for " + uri);
            }
            intent.setComponent(component);
        }
        return intent;
    }
}
