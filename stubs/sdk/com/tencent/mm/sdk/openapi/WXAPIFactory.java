package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 替身 (stand-in): 微信 SDK 的 WXAPIFactory.
 * 它的 IWXAPI 当作已安装微信; sendReq(SendAuth.Req) 像微信授权后那样打开本应用的
 * <包名>.wxapi.WXEntryActivity, extras 为 "code" (替身授权码) 和 "state" (req.state);
 * 那里的 handleIntent 把它变成 SendAuth.Resp 交给 onResp.
 */
public class WXAPIFactory {
    private static final String STANDIN_CODE = "wx-standin-code";
    /** 微信的 "用户取消" 错误码 */
    private static final int ERR_USER_CANCEL = -2;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context);
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Context context;

        StandInWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here; the real SDK checks whether the WeChat app is installed on the
            // device.
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(SendAuth.Req req) {
            if (req == null) {
                return false;
            }
            // Instead of handing the request to WeChat, this starts the app's own entry activity
            // directly, so no WeChat screen is ever shown.
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
            intent.putExtra("code", STANDIN_CODE);
            intent.putExtra("state", req.state);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        /** 带 "code" 的 Intent 是授权成功; 没有则当作用户取消 */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = intent.getStringExtra("code");
            resp.errCode = resp.code != null ? BaseResp.ErrCode.ERR_OK : ERR_USER_CANCEL;
            handler.onResp(resp);
            return true;
        }
    }
}
