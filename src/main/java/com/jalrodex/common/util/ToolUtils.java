package com.jalrodex.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class ToolUtils {

    /** 可用内存, 字节 */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}
