/*
 * Screen that assigns part of an order's task count to one machine. It takes the machine and order
 * details from its route query parameters, shows them, and reads the count the user types. A valid
 * count goes through AsignTaskPresenter. On success it posts TaskAsignSucEvent, shows a toast and
 * closes. Tapping the machine row opens that machine's task list through UriDispatcher instead.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;

public class AsignTaskActivity extends BaseMvpActivity<IAsignTaskView, AsignTaskPresenter> implements
        IAsignTaskView, View.OnClickListener {

    private TextView tvSure;
    private RoundedImageView rivMachinePhoto;
    private TextView tvMachineName;
    private LinearLayout llCheckMachineTask;
    private TextView tvOrderName;
    private TextView tvOrderSum;
    private EditText etAsignNum;
    private String machineId;
    private String machineLogo;
    private String machineName;
    /**
     * Shown as given and parsed as a BigInteger when it is checked against the typed count, so it
     * must hold only digits whenever it is present.
     */
    private String orderSum;
    private String orderName;
    private String allocateId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asign_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All route values are read before initView, because initView fills the views from these
        // fields.
        machineId = getQueryParameter("machineId");
        allocateId = getQueryParameter("allocateId");
        machineLogo = getQueryParameter("machineLogo");
        machineName = getQueryParameter("machineName");
        orderSum = getQueryParameter("orderSum");
        orderName = getQueryParameter("orderName");
        initView();
    }

    private void initView() {
        setTitle("分配任务");

        tvSure = (TextView) findViewById(R.id.tv_sure_asign);
        tvSure.setOnClickListener(this);

        rivMachinePhoto = (RoundedImageView) findViewById(R.id.riv_machine_photo);
        // Picasso refuses an empty path, so a machine without a picture loads none.
        if (!TextUtils.isEmpty(machineLogo)) {
            Picasso.with(this).load(machineLogo).centerCrop().fit().into(rivMachinePhoto);
        }

        tvMachineName = (TextView) findViewById(R.id.tv_machine_name);
        tvMachineName.setText(machineName);

        llCheckMachineTask = (LinearLayout) findViewById(R.id.rl_check_machine_task);
        llCheckMachineTask.setOnClickListener(this);

        tvOrderName = (TextView) findViewById(R.id.tv_order_name);
        tvOrderName.setText(orderName);
        tvOrderSum = (TextView) findViewById(R.id.tv_order_sum);
        tvOrderSum.setText(orderSum);

        etAsignNum = (EditText) findViewById(R.id.et_asign_num);
    }

    @Override
    public void onClick(View v) {
        // Only the two views given this listener are handled. Any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_check_machine_task:
                goCheckTask();
                break;
            case R.id.tv_sure_asign:
                goAsignTask();
                break;
        }
    }

    private void goAsignTask() {
        String num = etAsignNum.getText().toString();
        // An empty field, or one without a whole number above 0, shows a prompt and sends no
        // request.
        if (num.matches("[0-9]+") && new BigInteger(num).signum() > 0) {
            // A value equal to orderSum is allowed, e.g. 5 of 5. A route without orderSum leaves
            // the upper bound to the server.
            if (!TextUtils.isEmpty(orderSum) && new BigInteger(num).compareTo(new BigInteger(orderSum)) > 0) {
                // Reached when the count is above orderSum, for example 7 against 5. Nothing is
                // sent.
                XMToast.makeText("您分配的任务数量大于已有任务数量", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The presenter shows progress and makes the call. Its reply comes back through
                // onLoadSuccess or onError.
                presenter.requestAsign(allocateId, machineId, num);
            }
        } else {
            // Also reached for input such as 00, which matches the digit pattern but parses to
            // zero.
            XMToast.makeText("请填写要分配的任务数量", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void goCheckTask() {
        // machineId and machineName (encoded) are carried into the machine task screen's query
        // parameters.
        String uri = "jalrodex://machineTask?machineId=" + machineId + "&machineName=" + Uri.encode(machineName);
        UriDispatcher.getInstance().dispatch(this, uri);
    }

    @NonNull
    @Override
    public AsignTaskPresenter createPresenter() {
        return new AsignTaskPresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isCache) {
        // Posted on the default EventBus before finish, so registered subscribers hear about the
        // allocation while this screen is still open.
        EventBus.getDefault().post(new TaskAsignSucEvent());
        XMToast.makeText("任务分配成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onError(int errorCode, String msg) {

    }

}
