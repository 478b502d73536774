package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 替身 (stand-in): 微信 SDK 的 SendAuth: 授权请求 Req 与授权应答 Resp.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** 授权码, 用来换取 access_token */
        public String code;
    }
}
