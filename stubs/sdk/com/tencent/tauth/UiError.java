package com.tencent.tauth;

/**
 * 替身 (stand-in): QQ 互联 SDK 的 UiError. 替身总是登录成功, 不会生成它.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
