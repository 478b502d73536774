/*
 * Drives the login screen, which offers two routes to the same server login: a phone number plus
 * SMS code, or a QQ, WeChat or Weibo account. Clicks go through onClick, which either checks the
 * phone fields and calls LoginPresenter, or records thirdpartType and starts an SDK flow. Those
 * SDK callbacks fill the shared openId, name and avatarUrl fields and then call
 * presenter.login3Way. Both routes end in onLoginSuc, which stores the session and opens the
 * returned link, or in onError, which shows a toast or, for code 1004, sends the third-party
 * identity to a phone-binding page. A countdown timer limits repeat code requests and is cancelled
 * when the screen finishes, stops or is destroyed.
 */
package com.jalrodex.starlantern.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.main.MainStartEvent;
import com.jalrodex.starlantern.qiuck_login.qq_login.QQLoginResult;
import com.jalrodex.starlantern.qiuck_login.sina.AccessTokenKeeper;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXEntryEvent;
import com.jalrodex.starlantern.qiuck_login.wechat_login.WXLoginUserBean;
import com.jalrodex.starlantern.util.UserConfig;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 登录页面
 */
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private final String TAG = LoginActivity.class.getSimpleName();

    /**
     * onClick reads and trims both inputs again on each click, so no copy of their text is kept in
     * sync elsewhere.
     */
    private EditText etPhone, etCode;

    private TextView tvRequestVerify, tvNextStep;

    private ImageView ivSina, ivWechat, ivQQ;

    private CountDownTimer countDownTimer;

    /**
     * Total length of the resend countdown in milliseconds; it is paired with the one-second tick
     * interval below.
     */
    private final int TIME_COUNT_MAX = 62000;

    private final int TIME_COUNT_PER = 1000;

    /**
     * Set to true once a code request is sent; reInitVerify reads it.
     */
    private boolean isClickVerify;
    private String phone;
    private String code;
    private String thirdpartType;// 第三方类型 1 QQ,2 微信,3 微博
    /**
     * Display name of the third-party account, filled by the Weibo, WeChat or QQ profile step and
     * read only when building the bind-phone URL in onError.
     */
    private String name = null;

    private String avatarUrl = null;

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Overwrites the stored user id and sign before any login starts; onLoginSuc writes the
        // real values.
        UserConfig.setUserInfo("", "");
        initView();
        // The SsoHandler must exist before a Weibo click or onActivityResult, and both of those
        // skip it when it is null.
        initSina();
        // Subscribes to WXEntryEvent and MainStartEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone_number);
        // Enables the next-step button only while the phone field holds non-blank text; the code
        // field is not watched.
        etPhone.addTextChangedListener(phoneWatcher);
        etCode = (EditText) findViewById(R.id.et_verify);

        tvRequestVerify = (TextView) findViewById(R.id.tv_request_verify);
        tvRequestVerify.setText("发送验证码");
        tvRequestVerify.setOnClickListener(this);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        // Starts disabled because the phone field starts empty and the watcher only reacts to
        // edits.
        tvNextStep.setEnabled(false);

        ivSina = (ImageView) findViewById(R.id.iv_login_sina);
        ivSina.setOnClickListener(this);

        ivWechat = (ImageView) findViewById(R.id.iv_login_wechat);
        ivWechat.setOnClickListener(this);

        ivQQ = (ImageView) findViewById(R.id.iv_login_qq);
        ivQQ.setOnClickListener(this);

        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRequestVerify.setEnabled(false);
                tvRequestVerify.setBackgroundResource(R.drawable.bg_text_btn_disable);
                // Uses integer division minus one: with 61500 ms left, 61500 / 1000 = 61, shown as
                // "60s". Each tick also disables the button again, so it stays locked for the
                // whole run.
                tvRequestVerify.setText(String.valueOf(millisUntilFinished / 1000 - 1) + "s");
            }

            @Override
            public void onFinish() {
                reInitVerify();
            }
        };
    }

    /**
     * Puts the send-code button back to enabled, with the theme background and the default text.
     * It is called when the countdown ends and every time the timer is cancelled.
     */
    private void reInitVerify() {
        tvRequestVerify.setEnabled(true);
        tvRequestVerify.setBackgroundResource(R.drawable.bg_text_btn_theme);
        if (isClickVerify) {
            tvRequestVerify.setText("发送验证码");
        } else {
            tvRequestVerify.setText("发送验证码");
        }
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(final int errorCode, final String message) {
        Log.i(TAG, "onError=" + errorCode + message);
        // Code 1004 from any presenter request goes to the bind-phone page instead of a toast. The
        // page gets thirdpartType plus the openId, name and avatarUrl left by the last third-party
        // flow. Name and avatar URL are URI-encoded because nicknames and image URLs can contain
        // reserved characters.
        if (errorCode == 1004) {
            UriDispatcher.getInstance().dispatch(LoginActivity.this, "jalrodex://bindPhone?type=" + thirdpartType + "&openId=" + openId + "&name=" + Uri.encode(name) + "&avatarUrl=" + Uri.encode(avatarUrl));
        } else {
            // Every other failure is shown as "code:message".
            XMToast.makeText(errorCode + ":" + message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_request_verify:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                phone = etPhone.getText().toString().trim();
                // Only the length is checked, after trimming, so surrounding spaces don't count;
                // an entry of 10 characters is rejected and any 11-character entry passes.
                if (phone.length() != 11) {
                    XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                    break;
                }

                presenter.requestVerify(phone);
                // The timer starts as soon as the request is sent, without waiting for the server
                // reply, so a failed request still locks the button until the countdown ends.
                countDownTimer.start();
                isClickVerify = true;
                break;
            case R.id.tv_next_step:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                phone = etPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(etCode.getText())) {
                    XMToast.makeText("请先输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                code = etCode.getText().toString().trim();
                presenter.login(phone, code);
                // Submitting a login stops any running countdown and resets the send-code button.
                countDownTimer.cancel();
                reInitVerify();
                break;
            case R.id.iv_login_qq:
                // thirdpartType is stored before the SDK flow starts because the later
                // asynchronous callbacks read it when calling login3Way.
                thirdpartType = "1";
                qqLogin();
                break;
            case R.id.iv_login_wechat:
                thirdpartType = "2";
                regToWX();
                break;
            case R.id.iv_login_sina:
                thirdpartType = "3";
                // A saved Weibo token that has not expired skips authorization and goes straight
                // to the profile request. Expiry is compared in epoch milliseconds against the
                // current time.
                if (AccessTokenKeeper.readAccessToken(LoginActivity.this) != null) {
                    Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(LoginActivity.this);
                    Log.i(TAG, "accessToken expires=" + accessToken.getExpiresTime() + ";date=" + new Date().getTime());
                    if (accessToken.getExpiresTime() >= (new Date().getTime())) {
                        openId = accessToken.getUid();
                        UsersAPI usersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", accessToken);
                        // The uid string is parsed as a long, so the profile request needs a
                        // numeric uid.
                        usersAPI.show(Long.valueOf(accessToken.getUid()), sinaReqListener);
                        break;
                    }
                }

                // With no usable saved token, SSO authorization runs; its result comes back
                // through onActivityResult, which passes it to authorizeCallBack.
                if (ssoHandler != null) {
                    ssoHandler.authorize(new WeiboAuthListener() {
                        @Override
                        public void onComplete(Bundle values) {
                            Log.i(TAG, "weiboAuthListener onComplete");
                            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                            // Only a parsed, session-valid token is saved and used; any other
                            // result ends the flow without a message.
                            if (accessToken != null && accessToken.isSessionValid()) {
                                AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
                                openId = accessToken.getUid();
                                UsersAPI usersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", accessToken);
                                usersAPI.show(Long.valueOf(accessToken.getUid()), sinaReqListener);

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
                    });
                }
                break;
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input that is only whitespace counts as empty, which matches the trim done in
            // onClick.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                tvNextStep.setEnabled(true);
                tvNextStep.setBackgroundResource(R.drawable.bg_text_btn_theme);
            } else {
                tvNextStep.setEnabled(false);
                tvNextStep.setBackgroundResource(R.drawable.bg_text_btn_disable);

            }
        }
    };

    @Override
    public void finish() {
        // Cancelling here, in onStop and in onDestroy stops later ticks from updating the button
        // after the screen is left; the reset also clears the seconds text.
        countDownTimer.cancel();
        reInitVerify();
        super.finish();
    }

    @Override
    protected void onStop() {
        countDownTimer.cancel();
        reInitVerify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        reInitVerify();
        EventBus.getDefault().unregister(this);
        etPhone.removeTextChangedListener(phoneWatcher);
        super.onDestroy();
    }

    @Override
    public void onRequestVerifySuc(Object response) {
    }

    @Override
    public void onLoginSuc(LoginBean response) {
        // Saves the user id and sign and hands the sign to HttpConnection before LoginEvent is
        // posted, so subscribers see the new session.
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        EventBus.getDefault().post(new LoginEvent(response));
        // The server chooses the next screen through a link that UriDispatcher turns into an
        // Intent.
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse(response.getLink()));
        // When the link is exactly "home", CLEAR_TOP plus SINGLE_TOP reuses a home activity
        // already in the back stack instead of stacking a new one.
        if (TextUtils.equals(response.getLink(), "home")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 微信登录
     */
    private IWXAPI wxapi;

    /**
     * 微博登录
     */
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    /**
     * Builds the Weibo auth config and SsoHandler once per activity; the same handler serves both
     * authorize() and authorizeCallBack().
     */
    private void initSina() {
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(this, authInfo);

    }

    private Tencent tencentQQ;

    /**
     * Third-party account id shared by all three flows. It is set in the Weibo branch, the WeChat
     * event and the QQ login callback, then sent by login3Way and placed in the bind-phone URL on
     * error 1004.
     */
    private String openId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "------requestCode=" + requestCode + ";resultCode=" + resultCode);
        // 微博 SSO 授权结果交给 SsoHandler 处理
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // QQ 登录请求码
        if (requestCode == 11101) {
            if (resultCode == RESULT_OK) {
                // Passes the returned data to qqLoginListener, which continues the QQ flow.
                Tencent.handleResultData(data, qqLoginListener);
            } else {
                Toast.makeText(LoginActivity.this, "QQ登录失败", Toast.LENGTH_LONG).show();
            }
        }

    }


    private void regToWX() {
        // A new IWXAPI is created on every WeChat click. If WeChat is not installed, the flow
        // stops with a toast and no request is sent.
        wxapi= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            wxapi.registerApp("YOUR_WECHAT_APP_ID");

            sendToWX();
        }
    }

    private void sendToWX() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; the state string goes out with the request.
        req.scope = "snsapi_userinfo";
        req.state = "czbj_wx_login";
        wxapi.sendReq(req);
        Toast.makeText(this, "发送微信登录请求", Toast.LENGTH_SHORT).show();
    }

    /**
     * 微信登录结果
     */
    @Subscribe
    public void onEvent(WXEntryEvent event) {

        // The event carries no data, so the WeChat profile is read as JSON from preferences under
        // this key. Gson returns null for a null or empty string, and the check below handles
        // that.
        String userBeanString = Preferences.getString("we_chat_login_user_bean");
        Log.i(TAG, "------we chat userBeanString=" + userBeanString);
        WXLoginUserBean userBean = new Gson().fromJson(userBeanString, WXLoginUserBean.class);
        // Without an openid no server login is attempted.
        if (userBean != null && !TextUtils.isEmpty(userBean.getOpenid())) {
            openId = userBean.getOpenid();
            name = userBean.getNickname();
            avatarUrl = userBean.getHeadimgurl();
            presenter.login3Way(thirdpartType, openId);
        }

    }

    private void qqLogin() {
        tencentQQ = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // A valid QQ session is logged out first, so the login below always runs a fresh
        // authorization with scope "all".
        if (tencentQQ.isSessionValid()) {
            tencentQQ.logout(this);
        }
        tencentQQ.login(this, "all", qqLoginListener);
    }

    private RequestListener sinaReqListener = new RequestListener() {

        @Override
        public void onComplete(String response) {

            // An empty response ends the flow without a message.
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                if (user != null) {

                    name = user.screen_name;

                    avatarUrl = user.profile_image_url;
                    // openId was set from the token uid before the profile request started, so it
                    // is already in place here.
                    presenter.login3Way(thirdpartType,openId);
                } else {
                    Toast.makeText(LoginActivity.this, "2:" + response, Toast.LENGTH_LONG).show();
                }
            }
        }


        @Override
        public void onWeiboException(WeiboException e) {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Log.i(TAG, "WeiboException=" + info.toString());
            Toast.makeText(LoginActivity.this, "3:" + info.toString(), Toast.LENGTH_LONG).show();
        }
    };

    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.i(TAG, "QQ登录授权成功:\n tencentQQ.getOpenId="+tencentQQ.getOpenId());
            Preferences.putString("qq_login_result_info", response.toString());
            // Parses the raw callback JSON; the same string is also saved to preferences under the
            // key above.
            QQLoginResult qqResult = new Gson().fromJson(response.toString(), QQLoginResult.class);
            openId = qqResult.getOpenid();
            String token = qqResult.getAccess_token();
            int expire = qqResult.getExpires_in();

            Log.i(TAG, "QQ---open id=" + openId + ";" + expire);

            // Setting the open id and token on the Tencent instance lets getQQToken below carry
            // them into the UserInfo request; expires_in is passed as a string.
            tencentQQ.setOpenId(openId);
            tencentQQ.setAccessToken(token, String.valueOf(expire));
            // A ret of 0 goes on to the profile request; any other value is shown in a toast and
            // the flow stops.
            if (qqResult.getRet() == 0) {
                QQToken mQQToken = tencentQQ.getQQToken();
                UserInfo mUserInfo = new UserInfo(LoginActivity.this, mQQToken);
                mUserInfo.getUserInfo(qqUserInfoListener);
            } else {
                Toast.makeText(LoginActivity.this, "授权失败" + qqResult.getRet(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(TAG, "QQ登录授权错误:\n" + uiError.errorCode + uiError.errorMessage + "\n" + uiError.errorDetail);
            Toast.makeText(LoginActivity.this, uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    private IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.i(TAG, "获取QQ用户信息成功:\n" + response.toString());
            Preferences.putString("qq_login_user_info", response.toString());
            // The profile JSON fills name and takes the avatar from figureurl_qq_2. The server
            // login then uses the openId set in the login step.
            QQLoginResult.QQLoginUserInfo userInfo = new Gson().fromJson(response.toString(), QQLoginResult.QQLoginUserInfo.class);

            name = userInfo.getNickname();
            avatarUrl = userInfo.getFigureurl_qq_2();

            presenter.login3Way(thirdpartType, openId);
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(TAG, "获取QQ用户信息错误:\n" + uiError.errorCode + uiError.errorMessage + "\n" + uiError.errorDetail);
            Toast.makeText(LoginActivity.this, uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "取消获取QQ用户信息", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 进入主页面 关闭此页面
     */
    @Subscribe
    public void onEvent(MainStartEvent event) {
        // Closes this page once the main page starts; the overridden finish() also cancels the
        // countdown.
        finish();
    }

}
