package com.jalrodex.common.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.widget.TitleBar;

/**
 * MVP 页面基类: 标题栏加 getLayoutId() 的内容, 页面参数取自打开它的 jalrodex:// 链接,
 * 加载框, 进出动画.
 */
public abstract class BaseMvpActivity<V extends BaseMvpView, P extends BasePresenter<V>> extends MvpActivity<V, P> {
    protected TitleBar titleBar;
    private ProgressDialog progressDialog;
    private boolean swipeBackEnable = true;

    protected abstract int getLayoutId();

    /** 是否使用进出动画 */
    protected boolean enableTransAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableTransAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        titleBar = new TitleBar(this, getLayoutId());
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /** 侧滑返回开关 */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public String getQueryParameter(String name) {
        Uri data = getIntent().getData();
        return data == null ? null : data.getQueryParameter(name);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (enableTransAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
