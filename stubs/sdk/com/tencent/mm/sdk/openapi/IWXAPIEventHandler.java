package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 替身 (stand-in): 微信 SDK 的 IWXAPIEventHandler, IWXAPI.handleIntent 把微信的请求或应答交给它.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
