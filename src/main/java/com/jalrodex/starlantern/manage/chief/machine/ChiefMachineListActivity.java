/*
 * Lists machines grouped by process. onCreate sets up the list and asks the presenter to load data
 * once, with the list in mode NONE. onLoadSuccess gives the response to the adapter and keeps it,
 * so that expand or collapse clicks from the adapter can set a process's showMachine flag on that
 * same object and pass the whole bean back to the adapter to redraw.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class ChiefMachineListActivity extends BaseMvpActivity<IChiefMachineListView, ChiefMachineListPresenter> implements IChiefMachineListView {

    private PtrRecyclerView rvMachine;
    private ChiefMachineListAdapter machineAdapter;
    private ChiefMachineListBean chiefMachineListBean;
    private final String TAG = "ChiefMachineListActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_machine_list;
    }

    @NonNull
    @Override
    public ChiefMachineListPresenter createPresenter() {
        return new ChiefMachineListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("机器列表");
        initView();
        refreshData();
    }

    private void initView() {

        rvMachine = (PtrRecyclerView) findViewById(R.id.rv_machine);
        rvMachine.setMode(PtrRecyclerView.Mode.NONE);
        rvMachine.setLayoutManager(new LinearLayoutManager(this));
        machineAdapter = new ChiefMachineListAdapter(this);
        machineAdapter.setOnClickChildListener(onClickChildListener);
        rvMachine.setAdapter(machineAdapter);
    }

    // 切换某个工序下机器的显示状态并刷新列表
    private ChiefMachineListAdapter.OnClickChildListener onClickChildListener = new ChiefMachineListAdapter.OnClickChildListener() {
        @Override
        public void onClickShowMachine(boolean isShowMachine, String processId) {
            // Clicks before any data has arrived, or with no list, are ignored.
            if (chiefMachineListBean == null
                    || chiefMachineListBean.getList() == null) {
                return;
            }
            for (ChiefMachineListBean.ListBean listBean : chiefMachineListBean.getList()) {
                if (TextUtils.equals(listBean.getProcessId(), processId)) {
                    listBean.setShowMachine(isShowMachine);
                    // Only the first entry whose processId matches is changed.
                    break;
                }
            }
            machineAdapter.setDatas(chiefMachineListBean);
        }
    };

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(ChiefMachineListBean response, boolean isEmpty) {
        // The field is set after the adapter gets the data; the click listener reads it from then
        // on.
        machineAdapter.setDatas(response);
        chiefMachineListBean = response;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
