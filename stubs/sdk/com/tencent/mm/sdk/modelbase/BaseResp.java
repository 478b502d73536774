package com.tencent.mm.sdk.modelbase;

/**
 * 替身 (stand-in): 微信 SDK 的 BaseResp, 微信回给应用的应答的父类.
 */
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
