/*
 * Machine status screen. On create it sets the title and attaches a MachineStatusAdapter to a list
 * whose mode is NONE. It pairs with MachineStatusPresenter, whose results arrive through
 * onLoadSuccess as MachineStatusBean values.
 */
package com.jalrodex.starlantern.task.machine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 查看机器状态
 */
public class MachineStatusActivity extends BaseMvpActivity<IMachineStatusView, MachineStatusPresenter> implements IMachineStatusView {

    private final String TAG = MachineStatusActivity.class.getSimpleName();
    private PtrRecyclerView rvMachine;
    private MachineStatusAdapter machineAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_status;
    }

    @Override
    @NonNull
    public MachineStatusPresenter createPresenter() {
        return new MachineStatusPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看机器");

        // initView only wires the layout manager and adapter; the list starts empty.
        initView();
    }

    private void initView() {
        rvMachine = (PtrRecyclerView) findViewById(R.id.rv_machine);

        rvMachine.setMode(PtrRecyclerView.Mode.NONE);
        rvMachine.setLayoutManager(new LinearLayoutManager(this));

        // The adapter uses this activity as the Context for inflating rows and for Picasso image
        // loads.
        machineAdapter = new MachineStatusAdapter(this);
        rvMachine.setAdapter(machineAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(MachineStatusBean machineStatusBean, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String msg) {

    }
}
