/*
 * Screen for entering water and electricity readings, built on the MVP base activity. It supplies
 * its layout id and a new presenter, then sets its title and looks up two input fields and a text
 * view. The load-success and error callbacks have empty bodies, so a result or failure sent to
 * this view changes nothing on screen.
 */
package com.jalrodex.starlantern.manage.basicmanage.waterelecnoted;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.starlantern.R;

/**
 * 水电录入
 */
public class WaterElecNotedActivity extends BaseMvpActivity<IWaterElecNotedView, WaterElecNotedPresenter> implements IWaterElecNotedView {

    //================================================================================
    // 属性
    //================================================================================

    private EditText etWaterNoted;

    private EditText etElecNoted;

    private TextView tvNoted;

    //================================================================================
    // 重写方法
    //================================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waterelecnoted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the view lookups in initView run once the base activity's
        // own setup has finished.
        initView();

    }

    //================================================================================
    // 内部方法
    //================================================================================

    /**
     * 初始化View
     */
    private void initView(){
        // The three view fields stay null until this runs, so any later use of them depends on
        // onCreate having called it.
        setTitle("水电录入");
        etWaterNoted = (EditText) findViewById(R.id.et_waternoted);
        etElecNoted = (EditText) findViewById(R.id.et_electricnoted);
        tvNoted = (TextView) findViewById(R.id.tv_noted);
    }

    //================================================================================
    // 接口实现
    //================================================================================

    /**
     * 创建Presenter
     *
     * @return 需要创建的Presenter
     */
    @NonNull
    @Override
    public WaterElecNotedPresenter createPresenter() {
        return new WaterElecNotedPresenter();
    }

    //================================================================================
    // 流程方法
    //================================================================================

    @Override
    public void onLoadSuccess(Object o, boolean isOnTop) {

    }

    @Override
    public void onError(int code, String error) {

    }
}
