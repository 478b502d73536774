/*
 * Shows the tasks of one machine. It reads the machineId query parameter and builds a list with
 * its mode set to NONE, backed by MachineAdapter. It then asks MachinePresenter to load that
 * machine's tasks. The presenter's success callback comes back through onLoadSuccess, which hands
 * the MachineBean to the adapter.
 */
package com.jalrodex.starlantern.task.machine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class MachineActivity extends BaseMvpActivity<IMachineView, MachinePresenter> implements IMachineView {

    private final String TAG = MachineActivity.class.getSimpleName();
    private PtrRecyclerView rvMachine;
    private MachineAdapter machineAdapter;
    private String machineId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine;
    }

    @Override
    @NonNull
    public MachinePresenter createPresenter() {
        return new MachinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("机器");
        // Read before initView and refreshData, because both the adapter's history link and the
        // request use it.
        machineId = getQueryParameter("machineId");

        initView();

        // Runs after initView so the adapter already exists when onLoadSuccess delivers a
        // response.
        refreshData();
    }

    private void initView() {
        rvMachine = (PtrRecyclerView) findViewById(R.id.rv_machine);

        rvMachine.setMode(PtrRecyclerView.Mode.NONE);
        rvMachine.setLayoutManager(new LinearLayoutManager(this));

        machineAdapter = new MachineAdapter(this);
        // The adapter keeps this id to build the task history link in its top row.
        machineAdapter.setMachineId(machineId);
        rvMachine.setAdapter(machineAdapter);
    }

    private void refreshData() {
        presenter.loadData(machineId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(MachineBean response, boolean isRefresh) {
        // A null response clears the list; otherwise the adapter rebuilds its rows from the bean.
        machineAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String msg) {

    }
}
