package com.jalrodex.common.util;

/**
 * 第三方平台的应用 id, 由应用启动时赋值
 */
public class AppIdConstant {
    public static String WX_APP_ID;
}
