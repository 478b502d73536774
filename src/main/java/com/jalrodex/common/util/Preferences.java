package com.jalrodex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrodex.common.application.BaseApplication;

public class Preferences {

    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
