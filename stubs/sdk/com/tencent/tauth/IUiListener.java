package com.tencent.tauth;

/**
 * 替身 (stand-in): QQ 互联 SDK 的 IUiListener, 登录与接口调用的结果回调.
 */
public interface IUiListener {

    /** response 是 org.json.JSONObject */
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
