/*
 * Shows one machine's task output as a list. onCreate reads the machineId query parameter, builds
 * the list with MachineContentAdapter and then asks MachineContentPresenter to load. The presenter
 * answers through onLoadSuccess, which hands the whole response to the adapter, so the adapter
 * must exist before refreshData runs.
 */
package com.jalrodex.starlantern.task.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class MachineContentActivity extends BaseMvpActivity<IMachineContentView, MachineContentPresenter> implements IMachineContentView {

    private final String TAG = MachineContentActivity.class.getSimpleName();

    private PtrRecyclerView rvMachine;
    private MachineContentAdapter machineContentAdapter;
    private String machineId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_content;
    }

    @NonNull
    @Override
    public MachineContentPresenter createPresenter() {
        return new MachineContentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("所属机器");
        // Read via getQueryParameter and sent unchanged as the machineId request parameter.
        machineId = getQueryParameter("machineId");
        initView();
        refreshData();
    }

    private void initView() {
        rvMachine = findViewById(R.id.rv_machine);
        // Mode NONE is set and refreshData runs only from onCreate, so the list is loaded once per
        // screen.
        rvMachine.setMode(PtrRecyclerView.Mode.NONE);
        rvMachine.setLayoutManager(new LinearLayoutManager(this));
        machineContentAdapter = new MachineContentAdapter(this);
        rvMachine.setAdapter(machineContentAdapter);
    }

    private void refreshData() {
        presenter.loadData(machineId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(MachineContentBean response, boolean isRefresh) {
        // Each success passes the full response to setDatas; isRefresh is not consulted.
        machineContentAdapter.setDatas(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
