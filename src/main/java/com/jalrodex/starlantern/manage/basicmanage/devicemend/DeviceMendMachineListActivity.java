/*
 * Lists machines from either the repair endpoint or the history endpoint, picked by the host of
 * the launching URI. The list is fetched once when the view is built, with pull-to-refresh turned
 * off, and each result is kept in machineListBean as well as handed to the adapter. Rows report
 * expand or collapse taps through onClickChildListener, which flips the flag on the stored bean
 * and resubmits it, so the kept bean is the one holder of that state.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * **************************************
 * 功能描述： 设备维修中的机器列表与设备历史中的机器列表界面。
 * 2个界面共用一个activity，
 * 通过uri 的host 区分
 * * {@link #DEVIC_MEND_HOST}
 * * {@link #DEVICE_OLD_DATA_HOST}
 * **************************************
 */

public class DeviceMendMachineListActivity extends BaseMvpActivity<IDeviceMendMachineListView, DeviceMendMachineListPresenter>
        implements IDeviceMendMachineListView {

    public static final String DEVIC_MEND_HOST = "leaderDeviceRepair";
    public static final String DEVICE_OLD_DATA_HOST = "leaderDeviceHistory";

    private PtrRecyclerView prvMachineList;
    private String hostUrl;
    private String url;
    private final String[] urls = new String[]{"https://app.workshop-hub.example/leader_machine_repair",
            "https://app.workshop-hub.example/leader_machine_history/list"};
    private DeviceMendMachineListAdapter adapter;
    private MachineListBean machineListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicemendmachinelist;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostUrl = getIntent().getData().getHost();
        // A host matching neither constant leaves url null for the request.
        if (hostUrl.equals(DEVIC_MEND_HOST)) {
            url = urls[0];
        } else if (hostUrl.equals(DEVICE_OLD_DATA_HOST)) {
            url = urls[1];
        }
        initView();
    }


    private void initView() {
        setTitle("机器列表");
        prvMachineList = findViewById(R.id.prv_devicemendmachinelist);
        prvMachineList.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvMachineList.setLayoutManager(llMgr);
        adapter = new DeviceMendMachineListAdapter(this);
        adapter.setOnClickChildListener(onClickChildListener);
        prvMachineList.setAdapter(adapter);
        presenter.requestMacnineList(url);
    }

    @NonNull
    @Override
    public DeviceMendMachineListPresenter createPresenter() {
        return new DeviceMendMachineListPresenter();
    }

    @Override
    public void onLoadSuccess(MachineListBean bean, boolean isRefresh) {
        // Kept so later expand taps edit the same bean the adapter shows.
        machineListBean = bean;
        adapter.setData(bean);
    }

    @Override
    public void onError(int code, String message) {

    }


    /**
     * Built as a field initializer, so it exists before onCreate reaches initView and hands it to
     * the adapter.
     */
    private DeviceMendMachineListAdapter.OnClickChildListener onClickChildListener = new DeviceMendMachineListAdapter.OnClickChildListener() {
        @Override
        public void onClickShowMachine(boolean isShowMachine, String processId) {
            // Taps before any list has loaded are ignored.
            if (machineListBean == null || machineListBean.getList() == null) {
                return;
            }
            // Only the first item whose processId matches is changed; with no match the list is
            // redrawn unchanged. Resubmitting the same bean makes the adapter rebuild every row
            // from the updated flags.
            for (MachineListBean.ListBean listBean : machineListBean.getList()) {
                if (TextUtils.equals(listBean.getProcessId(), processId)) {
                    listBean.setShowMachine(isShowMachine);
                    break;
                }
            }
            adapter.setData(machineListBean);
        }
    };
}
