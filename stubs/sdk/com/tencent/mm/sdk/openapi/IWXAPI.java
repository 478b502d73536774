package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 替身 (stand-in): 微信 SDK 的 IWXAPI.
 */
public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(SendAuth.Req req);

    /** 在 WXEntryActivity 里把微信带回的 Intent 交给 handler */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
