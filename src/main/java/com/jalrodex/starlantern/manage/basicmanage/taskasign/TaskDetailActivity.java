/*
 * Shows one order awaiting assignment and lets the user pick a machine for it before opening the
 * assign screen. On create it reads workshopId and allocateId from the launch query, registers on
 * the EventBus and asks TaskDetailPresenter for the detail. The answer is flattened by
 * resolveSrcData into one mixed list that TaskDetailAdapter renders by element type. Picking a
 * machine in the adapter fills machineId, machineLogo and machineName and enables the assign
 * button, whose click dispatches an asignTask route carrying the selection. A TaskAsignSucEvent
 * closes the screen, and onDestroy unregisters from the bus.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemMachineBean;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemOrderBean;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemPropertyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc 订单详情
 */

public class TaskDetailActivity extends BaseMvpActivity<ITaskDetailView, TaskDetailPresenter> implements ITaskDetailView, View.OnClickListener {
    private PtrRecyclerView prvTaskDetail;
    private String workshopId;
    private String allocateId;

    private TaskDetailAdapter adapter;
    private List<Object> datas;
    private TextView tvAsignTask;
    /**
     * Order quantity and name kept from the last load so they can be passed on to the assign
     * screen.
     */
    private String orderSum;
    private String orderName;
    private String machineLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        allocateId = getQueryParameter("allocateId");
        // Paired with the unregister in onDestroy; while registered, a TaskAsignSucEvent posted
        // elsewhere closes this screen.
        EventBus.getDefault().register(this);
        initView();

    }


    private void initView() {
        setTitle("订单详情");
        tvAsignTask = (TextView) findViewById(R.id.tv_asigntask);
        // The assign button starts grey and disabled; it is only enabled once a machine row
        // reports a selection.
        tvAsignTask.setBackgroundColor(Color.parseColor("#BABDC1"));
        tvAsignTask.setEnabled(false);
        tvAsignTask.setOnClickListener(this);
        prvTaskDetail = (PtrRecyclerView) findViewById(R.id.prv_task_detail);
        prvTaskDetail.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvTaskDetail.setLayoutManager(llMgr);
        adapter = new TaskDetailAdapter(this);
        // Each pick turns the button blue, enables it and stores the chosen machine, overwriting
        // any earlier pick.
        adapter.setOnMachineItemSelectedListener(new TaskDetailAdapter.OnMachineItemSelectedListener() {
            @Override
            public void onMachineItemSelected(String logo, String name, String machineId) {
                tvAsignTask.setBackgroundColor(Color.parseColor("#59A5D8"));
                tvAsignTask.setEnabled(true);
                TaskDetailActivity.this.machineId = machineId;
                TaskDetailActivity.this.machineLogo = logo;
                TaskDetailActivity.this.machineName = name;
            }
        });
        prvTaskDetail.setAdapter(adapter);
        // The detail is requested once here; the list mode is NONE, so there is no pull to reload
        // it.
        presenter.requestOrderDetail(workshopId, allocateId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_asigntask:
                goAsignTask();
                break;
        }
    }

    @Subscribe
    public void onEvent(TaskAsignSucEvent event) {
        finish();
    }

    private String machineId;
    private String machineName;

    private void goAsignTask() {
        // Also guards a click before any selection: instead of navigating, a toast asks the user
        // to choose a machine.
        if (TextUtils.isEmpty(machineId)) {
            XMToast.makeText("请选择机器", Toast.LENGTH_SHORT).show();
        } else {
            // Machine rows only exist after onLoadSuccess, so orderSum and orderName are set by
            // the time a machine can be chosen. Free text is encoded; the assign screen decodes it.
            String link = "jalrodex://asignTask?machineId=" + machineId + "&machineLogo=" + Uri.encode(machineLogo) + "&allocateId=" + allocateId + "&machineName=" + Uri.encode(machineName) + "&orderSum=" + orderSum + "&orderName=" + Uri.encode(orderName);
            UriDispatcher.getInstance().dispatch(this, link);
        }
    }

    @NonNull
    @Override
    public TaskDetailPresenter createPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    public void onLoadSuccess(UnAsignTaskDetailBean bean, boolean refresh) {
        // A null bean leaves the list and the stored order values as they were; getOrder() is read
        // without a check, so a non-null bean must carry an order.
        if (bean != null) {
            orderSum = bean.getOrder().getQuantity();
            orderName = bean.getOrder().getName();
            datas = resolveSrcData(bean);
            adapter.setData(datas);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * 解析源数据获得需要展示的目标数据
     *
     * @param bean
     * @return
     */
    private List<Object> resolveSrcData(UnAsignTaskDetailBean bean) {
        List<Object> datas = new ArrayList<>();
        UnAsignTaskDetailBean.OrderBean orderBean = bean.getOrder();
        ItemOrderBean itemOrderBean = new ItemOrderBean();
        itemOrderBean.name = orderBean.getName();
        itemOrderBean.quantity = orderBean.getQuantity();
        itemOrderBean.allocateId = orderBean.getAllocateId();
        datas.add(itemOrderBean);
        datas.add("订单详细参数");
        List<HashMap<String, String>> attrlist = orderBean.getProperties();
        // Each map in the properties list is one group, and i % 2 shades every second group grey:
        // with three maps, group 0 is white, group 1 grey and group 2 white. All keys of one map
        // share a shade and come out in HashMap iteration order.
        for (int i = 0; i < attrlist.size(); i++) {
            int m = i % 2;
            HashMap<String, String> attribute = attrlist.get(i);
            Set<String> keys = attribute.keySet();
            for (String key : keys) {
                ItemPropertyBean itemPropertyBean = new ItemPropertyBean();
                itemPropertyBean.key = key;
                itemPropertyBean.value = attribute.get(key);
                if (m == 1) {
                    itemPropertyBean.isGrayBackground = true;
                } else {
                    itemPropertyBean.isGrayBackground = false;
                }
                datas.add(itemPropertyBean);
            }
        }
        // The section title is followed by an Integer, which matches none of the adapter's other
        // types and so becomes the row that expands or collapses the machine list.
        datas.add("机器");
        Integer integer = new Integer(1);
        datas.add(integer);
        List<UnAsignTaskDetailBean.MachinesBean> machines = bean.getMachines();
        // Every machine starts unchecked. getProperties() and getMachines() are iterated directly,
        // so both must be non-null; empty lists just leave their sections with headers only.
        for (UnAsignTaskDetailBean.MachinesBean machineBean : machines) {
            ItemMachineBean itemMachineBean = new ItemMachineBean();
            itemMachineBean.name = machineBean.getName();
            itemMachineBean.logo = machineBean.getLogo();
            itemMachineBean.machineId = machineBean.getMachineId();
            itemMachineBean.isCheck = false;
            datas.add(itemMachineBean);
        }
        return datas;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
