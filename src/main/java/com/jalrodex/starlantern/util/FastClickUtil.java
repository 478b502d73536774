/*
 * Reports whether this call came less than 2000 ms after the last one, using one static time
 * shared by all callers.
 */
package com.jalrodex.starlantern.util;

/**
 * 两次调用间隔很短时为快速点击, 如连按两次返回键
 */
public class FastClickUtil {
    private static final long INTERVAL = 2000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        // A fast call resets the time to 0, so a third quick call counts as slow. Calls at 10000,
        // 11000 and 11500 ms give false, true, false.
        lastClickTime = fast ? 0 : now;
        return fast;
    }
}
