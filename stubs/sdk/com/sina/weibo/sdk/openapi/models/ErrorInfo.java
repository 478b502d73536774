package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身 (stand-in): 微博 SDK (openapi) 的 ErrorInfo, 解析错误 JSON (error, error_code, request).
 */
public class ErrorInfo {
    private String error = "";
    private String errorCode = "";
    private String request = "";

    /** 总是返回一个对象; 不是 JSON 时整段文本作为 error */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        if (json == null) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(json);
            info.error = object.optString("error", "");
            info.errorCode = object.optString("error_code", "");
            info.request = object.optString("request", "");
        } catch (JSONException e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }
}
