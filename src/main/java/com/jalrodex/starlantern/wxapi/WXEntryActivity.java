/*
 * Handles the WeChat SDK callback for an authorization attempt. onCreate hands the intent to the
 * SDK, which calls back onReq or onResp. A successful auth response starts two chained GET
 * requests: the first exchanges the code for an access token and open id, and the second loads the
 * user's profile with them. The profile is then saved as JSON and an event is posted. Every other
 * path, including either request failing, just closes the activity.
 */
package com.jalrodex.starlantern.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXEntryEvent;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXLoginUserBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权的回调: 用 code 换取 access_token, 取得用户信息存入 Preferences, 再发出 WXEntryEvent
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final NetworkRequest networkRequest = new NetworkRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppIdConstant.WX_APP_ID, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks must pass before the cast below. A failed or non-auth response closes the
        // screen without any request.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appid", AppIdConstant.WX_APP_ID);
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        networkRequest.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, false, new NetworkCallback<WXLoginUserBean>() {
            @Override
            protected void onSuccess(WXLoginUserBean token) {
                // The same bean type serves for the token reply and the profile reply.
                // loadUserInfo runs only from here.
                loadUserInfo(token.getAccess_token(), token.getOpenid());
            }

            @Override
            protected void onFail(int code, String message) {
                finish();
            }
        });
    }

    private void loadUserInfo(String accessToken, String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        networkRequest.get("https://api.weixin.qq.com/sns/userinfo", params, false, new NetworkCallback<WXLoginUserBean>() {
            @Override
            protected void onSuccess(WXLoginUserBean userBean) {
                // The profile is saved before the event is posted, and WXEntryEvent carries no
                // data. So a subscriber reacting to it already finds the profile in Preferences.
                Preferences.putString("we_chat_login_user_bean", GsonUtils.getInstance().getGson().toJson(userBean));
                EventBus.getDefault().post(new WXEntryEvent());
                finish();
            }

            @Override
            protected void onFail(int code, String message) {
                finish();
            }
        });
    }
}
