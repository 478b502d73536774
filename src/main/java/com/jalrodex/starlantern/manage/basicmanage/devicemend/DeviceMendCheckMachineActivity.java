/*
 * Shows one machine's details and lets the user toggle it between working and under repair.
 * onCreate reads machineId from the launch URI's query and initView asks the presenter for the
 * details; onLoadSuccess fills the views, records the status and only then reveals the toggle
 * button. A tap sends the machine id to the shutdown or resume URL chosen from that status, and
 * onOperateSuc confirms with a toast and closes the screen.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;

public class DeviceMendCheckMachineActivity extends BaseMvpActivity<IDeviceMendCheckMachineView, DeviceMendCheckMachinePresenter> implements IDeviceMendCheckMachineView, View.OnClickListener {


    private RoundedImageView rivMachinePhoto;
    private TextView tvMachineName;
    private TextView tvWorkRoomName;
    private TextView tvWorkshopDirectorName;
    private TextView tvActName;
    private TextView tvMachineState;
    private String machineId;
    /**
     * Status from the last detail load, 0 until one arrives. In goMachineState only 2 sends
     * resume, as the screen shows; every other value sends shutdown.
     */
    private int MachineState;
    private String stateUrl;
    private TextView tvMachineStateDesc;
    private final String[] stateUrls = new String[]{
            "https://app.workshop-hub.example/leader_machine_repair/shutdown",
            "https://app.workshop-hub.example/leader_machine_repair/resume"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicemend_checkmachine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        machineId = getQueryParameter("machineId");
        initView();
    }

    private void initView() {
        setTitle("查看机器");
        rivMachinePhoto = findViewById(R.id.riv_machine_photo);
        tvMachineName = findViewById(R.id.tv_machine_name);
        tvWorkRoomName = findViewById(R.id.tv_workroom_name);
        tvWorkshopDirectorName = findViewById(R.id.tv_workshop_director_name);
        tvMachineStateDesc = findViewById(R.id.tv_machine_state_desc);
        tvActName = findViewById(R.id.tv_act_name);
        tvMachineState = findViewById(R.id.tv_machine_state);
        // Hidden until a detail load succeeds, so the button can't be tapped while MachineState
        // still holds its initial 0; a failed load, ignored by onError, leaves it hidden.
        tvMachineState.setVisibility(View.GONE);
        tvMachineState.setOnClickListener(this);
        presenter.requestMachineDetail(machineId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_machine_state:
                goMachineState();
                break;
        }

    }

    private void goMachineState() {
        // 状态不为 2 (维修中) 时进入维修，否则恢复正常
        if (MachineState != 2) {
            stateUrl = stateUrls[0];
        } else {
            stateUrl = stateUrls[1];
        }
        presenter.requestChangeMachine(stateUrl, machineId);
    }

    @Override
    public void onOperateSuc() {
        String state;
        // Reads the status as it was before the change: a machine at 2 was sent to resume, so the
        // toast reports it back to normal, and any other status reports it entered repair.
        if (MachineState != 2) {
            state = "设备已进入维修中";
        } else {
            state = "设备已恢复正常";
        }

        XMToast.makeText(state , Toast.LENGTH_SHORT).show();
        // Closing instead of reloading means this screen never shows the new status.
        finish();
    }

    @NonNull
    @Override
    public DeviceMendCheckMachinePresenter createPresenter() {
        return new DeviceMendCheckMachinePresenter();
    }

    @Override
    public void onLoadSuccess(CheckMachineBean bean, boolean isRefresh) {
        if (bean != null) {
            // Without a logo the photo view keeps whatever it held before.
            if (!TextUtils.isEmpty(bean.getLogo())) {
                Picasso.with(this).load(bean.getLogo()).centerCrop().fit().into(rivMachinePhoto);
            }
            tvMachineName.setText(bean.getMachineName());
            tvWorkRoomName.setText(bean.getWorkshop());
            tvWorkshopDirectorName.setText(bean.getWorkshopLeader());
            tvActName.setText(bean.getExecutor());
            // Status 2 gives description "维修中", button "恢复正常" and one background; any other value,
            // e.g. 1, gives "工作中", "设备维修" and the other background. The button label matches the
            // request goMachineState will send for that same status.
            MachineState = bean.getStatus();
            String stateDesc = bean.getStatus() == 2 ? "维修中" : "工作中";
            String state = bean.getStatus() == 2 ? "恢复正常" : "设备维修";
            if (MachineState == 2) {
                tvMachineState.setBackgroundColor(Color.parseColor("#59A5D8"));
            } else {
                tvMachineState.setBackgroundColor(Color.parseColor("#FC7753"));
            }
            tvMachineState.setVisibility(View.VISIBLE);
            tvMachineStateDesc.setText(stateDesc);
            tvMachineState.setText(state);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
