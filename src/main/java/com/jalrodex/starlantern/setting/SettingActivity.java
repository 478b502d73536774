/*
 * Shows the user's settings screen and links or unlinks QQ, WeChat and Weibo accounts. On creation
 * the activity binds its views, prepares the Weibo SSO handler and asks SettingPresenter to load a
 * SettingBean. onLoadSuccess keeps that bean in settingBean and renders it. Clicking a platform
 * row either starts that platform's authorization, whose callback passes the obtained id to
 * presenter.bindThirdWay, or, after a confirmation dialog, sends "-1" in that platform's slot;
 * onBindSuc then flips the cached id and the row label. The activity stays registered with
 * EventBus from onCreate to onDestroy so WeChat results can reach onEvent.
 */
package com.jalrodex.starlantern.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.login.LoginActivity;
import com.jalrodex.starlantern.qiuck_login.qq_login.QQLoginResult;
import com.jalrodex.starlantern.qiuck_login.sina.AccessTokenKeeper;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXEntryEvent;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXLoginUserBean;
import com.jalrodex.starlantern.util.UserConfig;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own ISettingView and as the single click listener for every clickable row, with
 * onClick dispatching on the view id.
 */
public class SettingActivity extends BaseMvpActivity<ISettingView, SettingPresenter> implements ISettingView, View.OnClickListener {
    private RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvAge;
    private ImageView ivGender;
    private TextView tvLogout;
    private LinearLayout llChangeInfo;
    private LinearLayout llChangeCompany;
    private TextView tvCompany;
    private TextView tvBindSina;
    private TextView tvBindWechat;
    private TextView tvBindQQ;
    private LinearLayout llAbout;
    private LinearLayout llProtocol;
    /**
     * UN_BIND labels a row whose id is bound, and BIND a row whose id is empty, so the label names
     * the action the next click performs.
     */
    private static final String UN_BIND = "解绑";
    private static final String BIND = "绑定";

    /**
     * Last loaded settings, null until onLoadSuccess runs; the bind, about and protocol clicks and
     * onBindSuc do nothing while it is null. onBindSuc mutates it, so later clicks see the new
     * binding state without a reload.
     */
    private SettingBean settingBean;
    private static final String TAG = "SettingActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @NonNull
    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        initView();
        initSina();
        refreshData();
        // WXEntryEvent posts reach onEvent only while this registration lasts, and it ends in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initView() {
        // Only the logout label, the change-info, company, about and protocol rows and the three
        // bind labels get this activity as their click listener; the avatar, name, age, gender and
        // company views are display only.
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvAge = findViewById(R.id.tv_age);
        ivGender = findViewById(R.id.iv_gender);
        tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);
        llChangeInfo = findViewById(R.id.ll_change_info);
        llChangeInfo.setOnClickListener(this);
        llChangeCompany = findViewById(R.id.ll_change_company);
        llChangeCompany.setOnClickListener(this);
        tvCompany = findViewById(R.id.tv_company);
        tvBindSina = findViewById(R.id.tv_bind_sina);
        tvBindSina.setOnClickListener(this);
        tvBindWechat = findViewById(R.id.tv_bind_wechat);
        tvBindWechat.setOnClickListener(this);
        tvBindQQ = findViewById(R.id.tv_bind_qq);
        tvBindQQ.setOnClickListener(this);
        llAbout = findViewById(R.id.ll_about);
        llAbout.setOnClickListener(this);
        llProtocol = findViewById(R.id.ll_protocol);
        llProtocol.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(SettingBean response, boolean flag) {
        settingBean = response;
        if (response != null) {
            if (response.getUserInfo() != null) {
                try {
                    // Exceptions from the avatar load are caught and printed, so the remaining
                    // fields are still filled.
                    Picasso.with(this).load(response.getUserInfo().getAvatar()).into(ivAvatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvName.setText(response.getUserInfo().getName());
                tvAge.setText(response.getUserInfo().getAge());
                // Gender "1" selects the male icon; any other value, null included, selects the
                // female icon.
                if (TextUtils.equals(response.getUserInfo().getGender(), "1")) {
                    ivGender.setImageResource(R.drawable.ic_male_new);
                } else {
                    ivGender.setImageResource(R.drawable.ic_female_new);
                }
            }

            tvCompany.setText(response.getCompany());
            // Each platform row shows BIND when its id is null or empty and UN_BIND otherwise,
            // which is the same emptiness test onClick uses to choose between binding and
            // unbinding.
            if (TextUtils.isEmpty(response.getQqId())) {
                tvBindQQ.setText(BIND);
            } else {
                tvBindQQ.setText(UN_BIND);
            }

            if (TextUtils.isEmpty(response.getWechatId())) {
                tvBindWechat.setText(BIND);
            } else {
                tvBindWechat.setText(UN_BIND);
            }

            if (TextUtils.isEmpty(response.getWeiboId())) {
                tvBindSina.setText(BIND);
            } else {
                tvBindSina.setText(UN_BIND);
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        // Each case first checks settingBean where it needs it, so a click that arrives before the
        // first load completes is ignored, except for the company row and logout.
        switch (v.getId()) {
            case R.id.ll_change_company:
                UriDispatcher.getInstance().dispatch(SettingActivity.this, "jalrodex://region?changeCompany=changeCompany");
                break;

            case R.id.tv_bind_sina:
                // An empty weiboId starts Weibo authorization. Otherwise a confirmation dialog
                // sends "-1" as the third bindThirdWay argument, and onBindSuc treats the result
                // as an unbind because an id is already cached.
                if (settingBean != null) {
                    if (TextUtils.isEmpty(settingBean.getWeiboId())) {
                        bindToSina();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog(SettingActivity.this);
                        alertDialog.setMessage("确定解除绑定微博?");
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // The argument order is qqId, wechatId, weiboId, so "-1" goes in
                                // the last slot for Weibo.
                                presenter.bindThirdWay(null, null, "-1");
                            }
                        });
                    }
                }
                break;

            case R.id.tv_bind_wechat:
                if (settingBean != null) {
                    // An empty wechatId starts WeChat authorization through regToWX; otherwise the
                    // dialog sends "-1" in the wechatId slot.
                    if (TextUtils.isEmpty(settingBean.getWechatId())) {
                        regToWX();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog(SettingActivity.this);
                        alertDialog.setMessage("确定解除绑定微信?");
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                presenter.bindThirdWay(null, "-1", null);
                            }
                        });
                    }
                }
                break;

            case R.id.tv_bind_qq:
                if (settingBean != null) {
                    // An empty qqId starts QQ login; otherwise the dialog sends "-1" in the first,
                    // qqId, slot.
                    if (TextUtils.isEmpty(settingBean.getQqId())) {
                        qqLogin();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog(SettingActivity.this);
                        alertDialog.setMessage("确定解除绑定QQ?");
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                presenter.bindThirdWay("-1", null, null);
                            }
                        });
                    }
                }

                break;

            case R.id.ll_about:
                if (settingBean != null) {
                    try {
                        // The link comes from the loaded settings; any exception the dispatcher
                        // throws, for example for a null or malformed link, is printed and the
                        // click has no effect.
                        UriDispatcher.getInstance().dispatch(SettingActivity.this, settingBean.getAboutLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.ll_protocol:
                if (settingBean != null) {
                    try {
                        UriDispatcher.getInstance().dispatch(SettingActivity.this, settingBean.getProtocolLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.tv_logout:
                // logout runs only from the confirm button; the cancel button only dismisses the
                // dialog.
                final AlertDialog alertDialog = new AlertDialog(SettingActivity.this);
                alertDialog.setMessage("确认退出登录吗?");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        logout();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored user info and the request sign before posting LogoutEvent, so subscribers
     * already see the logged-out state when they react. CLEAR_TOP together with SINGLE_TOP reuses
     * a LoginActivity already in the task and removes the activities above it. finish closes this
     * screen in either case.
     */
    private void logout() {
        UserConfig.setUserInfo("", "");
        HttpConnection.getInstance().setSign("");
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "------requestCode=" + requestCode + ";resultCode=" + resultCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // QQ 登录的请求码
        if (requestCode == 11101) {
            // A result that is not RESULT_OK for the QQ request, such as the user backing out,
            // shows a failure toast and never reaches qqLoginListener.
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqLoginListener);
            } else {
                Toast.makeText(SettingActivity.this, "QQ登录失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    //--------------------------微博登录--------------------------------
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    /**
     * Receives the outcome of ssoHandler.authorize started in bindToSina. A valid token is saved
     * through AccessTokenKeeper, so later binds can skip authorization until it expires, and its
     * uid is sent as weiboId. A null or invalid token produces neither a request nor a message.
     */
    private WeiboAuthListener weiboAuthListener = new WeiboAuthListener() {

        @Override
        public void onComplete(Bundle bundle) {
            Log.i(TAG, "weiboAuthListener onComplete");
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (accessToken != null && accessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(SettingActivity.this.getApplicationContext(), accessToken);

                String weiboId = accessToken.getUid();
                presenter.bindThirdWay(null, null, weiboId);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            XMToast.makeText(e.getMessage(), Toast.LENGTH_SHORT).show();
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Log.i(TAG, "WeiboException=" + info.toString());
        }

        @Override
        public void onCancel() {
            XMToast.makeText(R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called once in onCreate before any click can happen, so ssoHandler exists by the time
     * bindToSina or onActivityResult uses it.
     */
    private void initSina() {
        // 创建微博实例
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(this, authInfo);
    }

    /**
     * Reuses a stored Weibo token while its expiry time is not earlier than the current time in
     * milliseconds, binding its uid at once. For example, expiry 1000 against now 999 binds
     * directly, while expiry 1000 against now 1001 falls through to interactive SSO authorization.
     */
    private void bindToSina() {
        if (AccessTokenKeeper.readAccessToken(this) != null) {
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
            Log.i(TAG, "accessToken expires=" + accessToken.getExpiresTime() + ";date=" + new Date().getTime());
            if (accessToken.getExpiresTime() >= new Date().getTime()) {
                String weiboId = accessToken.getUid();
                presenter.bindThirdWay(null, null, weiboId);
                return;
            }
        }

        if (ssoHandler != null) {
            ssoHandler.authorize(weiboAuthListener);
        }
    }

    /**
     * 注册到微信
     */
    private IWXAPI wxapi;

    /**
     * Creates a fresh IWXAPI on each bind click. If WeChat is missing, only a toast is shown and
     * no request is sent. The login result does not come back through this method; onEvent later
     * picks it up from preferences.
     */
    private void regToWX() {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            // 将该app注册到微信
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            sendToWX();
        }
    }

    /**
     * 登陆微信
     */
    private void sendToWX() {
        // state is returned unchanged with the authorization response, so the response can be
        // matched to this request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "czbj_wx_login";
        wxapi.sendReq(req);
        Toast.makeText(this, "发送微信登录请求", Toast.LENGTH_SHORT).show();
    }

    /**
     * The event's own content is not used. The user bean is read as JSON from the preference key
     * we_chat_login_user_bean, so that value must be written before the event is posted. A missing
     * bean or an empty openid sends no bind request.
     */
    @Subscribe
    public void onEvent(WXEntryEvent event) {
        String userBeanString = Preferences.getString("we_chat_login_user_bean");
        Log.i(TAG, "------we chat userBeanString=" + userBeanString);
        WXLoginUserBean userBean = new Gson().fromJson(userBeanString, WXLoginUserBean.class);
        if (userBean != null && !TextUtils.isEmpty(userBean.getOpenid())) {
            String wechatId = userBean.getOpenid();
            presenter.bindThirdWay(null, wechatId, null);
        }
    }

    //-------------------------QQ登录---------------------------------------
    private Tencent tencentQQ;

    /**
     * A still valid QQ session is logged out first, so login with scope "all" always prompts for
     * authorization again. The result arrives through onActivityResult and qqLoginListener.
     */
    private void qqLogin() {
        tencentQQ = Tencent.createInstance("YOUR_QQ_APP_ID", this);//this是上下文context
        if (tencentQQ.isSessionValid()) {
            tencentQQ.logout(this);
        }
        tencentQQ.login(this, "all", qqLoginListener);

    }

    /**
     * onComplete stores the raw response JSON in preferences and parses it into QQLoginResult. It
     * then puts the openid and access token on tencentQQ, passing the expiry as a string, and
     * binds the openid as qqId. If the response has no openid, qqId is null, the presenter sends
     * no id parameter, and onBindSuc changes nothing.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.i(TAG, "QQ登录授权成功:\n" + "\n tencentQQ.getOpenId=" + tencentQQ.getOpenId());
            Preferences.putString("qq_login_result_info", o.toString());
            QQLoginResult qqLoginResult = new Gson().fromJson(o.toString(), QQLoginResult.class);
            String qqId = qqLoginResult.getOpenid();
            String token = qqLoginResult.getAccess_token();
            int expires = qqLoginResult.getExpires_in();
            Log.i(TAG, "QQ---open id=" + qqId + ";" + expires);
            tencentQQ.setOpenId(qqId);
            tencentQQ.setAccessToken(token, String.valueOf(expires));
            presenter.bindThirdWay(qqId, null, null);
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(TAG, "QQ登录授权错误:\n" + uiError.errorCode + uiError.errorMessage + "\n" + uiError.errorDetail);
            Toast.makeText(SettingActivity.this, uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(SettingActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBindSuc(String qqId, String wechatId, String weiboId) {
        if (settingBean != null) {
            String bundSuc = "绑定成功";
            String unBundSuc = "解绑成功";
            if (!TextUtils.isEmpty(qqId)) {
                if (TextUtils.isEmpty(settingBean.getQqId())) {
                    settingBean.setQqId(qqId);
                    tvBindQQ.setText(UN_BIND);
                    XMToast.makeText(bundSuc, Toast.LENGTH_SHORT).show();
                } else {
                    settingBean.setQqId(null);
                    tvBindQQ.setText(BIND);
                    XMToast.makeText(unBundSuc, Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(wechatId)) {
                if (TextUtils.isEmpty(settingBean.getWechatId())) {
                    settingBean.setWechatId(wechatId);
                    tvBindWechat.setText(UN_BIND);
                    XMToast.makeText(bundSuc, Toast.LENGTH_SHORT).show();
                } else {
                    settingBean.setWechatId(null);
                    tvBindWechat.setText(BIND);
                    XMToast.makeText(unBundSuc, Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(weiboId)) {
                if (TextUtils.isEmpty(settingBean.getWeiboId())) {
                    settingBean.setWeiboId(weiboId);
                    tvBindSina.setText(UN_BIND);
                    XMToast.makeText(bundSuc, Toast.LENGTH_SHORT).show();
                } else {
                    settingBean.setWeiboId(null);
                    tvBindSina.setText(BIND);
                    XMToast.makeText(unBundSuc, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
