package com.jalrodex.common.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.jalrodex.common.application.BaseApplication;

/**
 * 用应用 Context 显示 toast
 */
public class XMToast {

    public static Toast makeText(CharSequence text, int duration) {
        return Toast.makeText(BaseApplication.getContext(), text, duration);
    }

    public static Toast makeText(@StringRes int resId, int duration) {
        return Toast.makeText(BaseApplication.getContext(), resId, duration);
    }
}
