package com.tencent.mm.sdk.modelbase;

/**
 * 替身 (stand-in): 微信 SDK 的 BaseReq, 发给微信的请求的父类.
 */
public abstract class BaseReq {
}
