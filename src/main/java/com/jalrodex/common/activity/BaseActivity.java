package com.jalrodex.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalrodex.common.widget.TitleBar;

/**
 * 不用 MVP 的页面基类: 标题栏加 getLayoutId() 的内容
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected TitleBar titleBar;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBar(this, getLayoutId());
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }
}
