/*
 * Binds a phone number to a third-party account identity and then signs the user in. The type,
 * openId, name and avatarUrl values come from the launch URI's query parameters and go unchanged
 * to the presenter's bindPhone call, together with the phone number and SMS code typed by the
 * user. The send-code button asks the presenter for a code and starts a countdown that keeps the
 * button disabled. A successful bind saves the user's id and sign, posts a LoginEvent and opens
 * the returned link. The screen stays registered on the default EventBus from onCreate to
 * onDestroy, so a MainStartEvent also closes it.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.main.MainStartEvent;
import com.jalrodex.starlantern.util.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定手机号界面
 */

public class BindPhoneActivity extends BaseMvpActivity<IBindPhoneView, BindPhonePresenter>
        implements View.OnClickListener, IBindPhoneView{
    private final String TAG = "BindPhoneActivity";

    private EditText etPhone;
    private EditText etCode;
    private TextView tvRequestVerify;
    private TextView tvNextStep;
    /**
     * Set to true when a code request starts; only reInitVerify reads it.
     */
    private boolean isClickVerify;

    private CountDownTimer countDownTimer;
    /**
     * With a 1000 ms interval, onTick shows whole seconds minus one: for example, 31500 ms left
     * gives 31500/1000 - 1 = 30, shown as "30s".
     */
    private final int TIME_COUNT_MAX = 62*1000;
    private final int TIME_COUNT_PER = 1000;

    /**
     * Set from the trimmed field text on each click, just before it is sent.
     */
    private String phone;
    private String code;
    /**
     * These four hold the launch URI's query parameters for the bind request.
     */
    private String openId;
    private String name;
    private String avatarUrl;
    private String thirdpartType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @NonNull
    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_back).setOnClickListener(this);

        this.thirdpartType = getQueryParameter("type");
        this.openId = getQueryParameter("openId");
        this.name = getQueryParameter("name");
        this.avatarUrl = getQueryParameter("avatarUrl");
        //初始化点击事件
        initView();
        // Registration is needed for onEvent to receive MainStartEvent, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The countdown is only created here; it starts when a code is requested.
     */
    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone_number);
        etPhone.addTextChangedListener(phoneWatcher);
        etCode = (EditText) findViewById(R.id.et_verify);
        tvRequestVerify = (TextView) findViewById(R.id.tv_request_verify);
        tvRequestVerify.setText("发送验证码");
        tvRequestVerify.setOnClickListener(this);
        tvNextStep = (TextView) findViewById(R.id.tv_bind_phone);
        tvNextStep.setOnClickListener(this);
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button off for the whole countdown, even if
                // something re-enables it in between.
                tvRequestVerify.setEnabled(false);
                tvRequestVerify.setBackgroundResource(R.drawable.bg_text_btn_disable);
                tvRequestVerify.setText(String.valueOf(millisUntilFinished/1000 - 1) + "s");
            }

            @Override
            public void onFinish() {
                reInitVerify();
            }
        };
    }

    /**
     * 恢复验证码获取的默认背景、文字
     */
    private void reInitVerify() {
        // Restores the send button after the countdown ends, after a bind is submitted or after a
        // request fails.
        tvRequestVerify.setEnabled(true);
        tvRequestVerify.setBackgroundResource(R.drawable.bg_text_btn_theme);
        if(isClickVerify){
            tvRequestVerify.setText("发送验证码");
        }else {
            tvRequestVerify.setText("发送验证码");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending onFinish from updating views after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enables the bind button only while the trimmed phone text is non-empty. Until the first
     * edit, the button keeps whatever state the layout gives it.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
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
    public void onRequestVerifySuc(Object response) {

    }

    /**
     * Order matters here: the sign is stored and set on the shared HttpConnection before
     * LoginEvent is posted. That way, later requests and listeners see the new session. Only then
     * does the screen navigate and close itself.
     */
    @Override
    public void onBindPhoneSuc(LoginBean response) {
        //保存UserId
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        EventBus.getDefault().post(new LoginEvent(response));
        //按返回的链接跳转
        Intent intent = UriDispatcher.getInstance().getUriIntent(BindPhoneActivity.this, Uri.parse(response.getLink()));
        // For the "home" link, setFlags replaces any flags the dispatcher put on the intent with
        // CLEAR_TOP, then adds SINGLE_TOP. An existing target activity is then reused and the
        // activities above it are cleared, instead of a new copy being stacked.
        if (TextUtils.equals(response.getLink(), "home")){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isHasNext) {

    }

    @Override
    public void onError(int errorCode, String error) {
        // The message is already shown as a toast; a failed request frees the send button again.
        countDownTimer.cancel();
        reInitVerify();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_request_verify:
                // The empty check uses the untrimmed text. Input of only spaces passes here, then
                // trims to length 0 and fails the 11-character check below.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    phone = etPhone.getText().toString().trim();
                    // Only the length is checked: any 11 characters after trimming are accepted.
                    // For example, "138 0013 800" keeps its inner spaces, has length 12 and is
                    // rejected.
                    if (phone.length() != 11) {
                        XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //请求验证码
                        presenter.requestVerify(phone);
                        // Starts without waiting for the request result. Its first tick disables
                        // the button, blocking repeat requests for about 62 seconds unless the
                        // request fails.
                        countDownTimer.start();
                        isClickVerify = true;
                    }
                }
                break;

            case R.id.tv_bind_phone:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    phone = etPhone.getText().toString().trim();
                    if (phone.length() != 11) {
                        XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        // The code is only checked for being non-empty; it has no length rule.
                        if (TextUtils.isEmpty(etCode.getText())){
                            XMToast.makeText("请先输入验证码", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            code = etCode.getText().toString().trim();
                            presenter.bindPhone(thirdpartType, openId, phone, code, name, avatarUrl);
                            // The countdown is stopped and the send button restored as soon as the
                            // bind is sent, without waiting for its result.
                            countDownTimer.cancel();
                            reInitVerify();
                        }

                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(MainStartEvent event){
        // Closes this screen whenever any MainStartEvent is posted, wherever it comes from.
        finish();
    }
}
