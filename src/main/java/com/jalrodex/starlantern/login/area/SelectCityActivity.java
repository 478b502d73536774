/*
 * Hosts the region and city picker shown after login. On creation it reads an optional
 * changeCompany query value, builds the list, asks the presenter to load regions and registers for
 * bus events. Loaded data arrives in onLoadSuccess, is kept in selectCityBean and is handed to the
 * adapter; the adapter's click callbacks change that same object in place and ask the adapter to
 * rebuild its rows. The screen closes through the logout dialog, which clears the stored session
 * and returns to login, or when a MainStartEvent is posted.
 */
package com.jalrodex.starlantern.login.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.login.LoginActivity;
import com.jalrodex.starlantern.main.MainStartEvent;
import com.jalrodex.starlantern.util.UserConfig;
import com.jalrodex.starlantern.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCityActivity extends BaseMvpActivity<ISelectCityView, SelectCityPresenter> implements ISelectCityView {

    private PtrRecyclerView rvSelectCity;
    private SelectCityAdapter selectCityAdapter;
    /**
     * Null or empty in the plain post-login flow; a non-empty value hides the logout action and is
     * forwarded into every city link.
     */
    private String changeCompany;
    private final String TAG = "SelectCityActivity";
    /**
     * Last loaded data, shared with the click listener, which flips its regions' default flags in
     * place; null until the first successful load.
     */
    private SelectCityBean selectCityBean;

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @NonNull
    @Override
    public SelectCityPresenter createPresenter() {
        return new SelectCityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the query value cannot be read, the exception is only logged and changeCompany
        // stays null, so the screen behaves as the plain post-login picker.
        try {
            changeCompany = getQueryParameter("changeCompany");
        } catch (Exception e) {
            Log.i(TAG, "非切换公司");
        }

        setSwipeBackEnable(false);
        setTitle("选择地区");
        titleBar.setRightText("退出登录");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog(SelectCityActivity.this);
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
            }
        });

        // In the change-company flow the logout entry set up just above is removed again, leaving
        // a plain region picker.
        if (!TextUtils.isEmpty(changeCompany)) {
            titleBar.setRightText("");
            titleBar.setRightListener(null);
        }

        rvSelectCity = (PtrRecyclerView) findViewById(R.id.rv_select_city);
        rvSelectCity.setLayoutManager(new LinearLayoutManager(this));
        rvSelectCity.setMode(PtrRecyclerView.Mode.NONE);

        selectCityAdapter = new SelectCityAdapter(this);
        selectCityAdapter.setOnClickChildListener(onClickChildListener);
        rvSelectCity.setAdapter(selectCityAdapter);

        // The adapter must already exist here because onLoadSuccess writes the result straight
        // into it.
        presenter.loadData();

        EventBus.getDefault().register(this);
    }

    /**
     * Clears the stored user info and the request sign before posting LogoutEvent, then reopens
     * LoginActivity. CLEAR_TOP together with SINGLE_TOP reuses a LoginActivity already in the task
     * and drops the screens above it; finish removes this screen as well.
     */
    private void logout() {
        // 清除缓存中的 userId
        UserConfig.setUserInfo("", "");
        // sign
        HttpConnection.getInstance().setSign("");
        // 发送登出事件
        EventBus.getDefault().post(new LogoutEvent());
        // 跳转登录
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private SelectCityAdapter.OnClickChildListener onClickChildListener = new SelectCityAdapter.OnClickChildListener() {
        @Override
        public void onClickShowProvince(boolean isShowProvince) {
            // Rebuilds the rows from the unchanged data, with the province grid shown or hidden as
            // requested.
            selectCityAdapter.setDatas(selectCityBean, isShowProvince);
        }

        @Override
        public void onClickProvince(String adcode, boolean isShowProvince) {
            // Makes the tapped region the only default one, because the adapter shows the first
            // default region it finds; the rebuild then lists that region's cities.
            for (SelectCityBean.RegionsBean regionsBean : selectCityBean.getRegions()) {
                regionsBean.setIsDefault(false);
                if (TextUtils.equals(adcode, regionsBean.getAdcode())) {
                    regionsBean.setIsDefault(true);
                }
            }
            selectCityAdapter.setDatas(selectCityBean, isShowProvince);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to,
        // and deliver events to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(SelectCityBean selectCityBean, boolean isRefresh) {
        // changeCompany is copied into the bean because the adapter reads it from there when
        // building city links. The province grid always starts hidden after a load.
        this.selectCityBean = selectCityBean;
        if (this.selectCityBean != null) {
            this.selectCityBean.setChangeCompany(changeCompany);
        }
        selectCityAdapter.setDatas(selectCityBean, false);
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Subscribe
    public void onEvent(MainStartEvent event) {
        finish();
    }
}
