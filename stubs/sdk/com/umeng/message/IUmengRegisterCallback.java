package com.umeng.message;

/**
 * 替身 (stand-in): 友盟推送 SDK 的 IUmengRegisterCallback, 注册设备的结果回调.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
