/*
 * Shows the worker task list and handles machine selection and submission. Every onResume and
 * every pull-down asks the presenter to reload. onLoadSuccess stores the returned bean and hands
 * it to the adapter, and the adapter's clicks come back through onClickChildListener. On submit,
 * the selected machine ids are serialized to JSON in the machines field. Members then go straight
 * to the detail page. Other users confirm in a dialog, the request goes through presenter.submit,
 * and onSubmitSuc navigates using that same field.
 */
package com.jalrodex.starlantern.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.util.List;

public class TaskHomeActivity extends BaseMvpActivity<ITaskHomeView,TaskHomePresenter> implements ITaskHomeView, PtrRecyclerView.OnRefreshListener{
    private final String TAG = "TaskHomeActivity";

    private PtrRecyclerView rvTask;
    private TaskHomeAdapter taskHomeAdapter;
    /**
     * Last loaded bean, which the click handlers read and mutate; it stays null until the first
     * load succeeds.
     */
    private TaskHomeBean taskHomeBean;
    /**
     * JSON array of the selected machine ids, set when submit is clicked and read again by
     * onSubmitSuc, so it must be set before presenter.submit is called.
     */
    private String machines;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_home;
    }

    @NonNull
    @Override
    public TaskHomePresenter createPresenter() {
        return new TaskHomePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("任务");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here fills the list on first show and refreshes it whenever the screen returns
        // to the foreground.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initView(){
        rvTask = (PtrRecyclerView) findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setRefreshListener(this);
        rvTask.setMode(PtrRecyclerView.Mode.PULL_DOWN);

        taskHomeAdapter = new TaskHomeAdapter(this);
        taskHomeAdapter.setOnClickChildListener(onClickChildListener);
        rvTask.setAdapter(taskHomeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TaskHomeBean bean, boolean refresh) {
        // Ends the pull-to-refresh indicator before binding; the refresh flag is not used here.
        rvTask.refreshComplete();
        taskHomeAdapter.setDatas(bean);
        taskHomeBean = bean;
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the refresh indicator, so the list keeps showing the previously loaded data.
        rvTask.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onSubmitSuc() {
        UriDispatcher.getInstance()
                .dispatch(this, "jalrodex://workerTaskDetail?machines=" + machines);
    }

    private TaskHomeAdapter.OnClickChildListener onClickChildListener = new TaskHomeAdapter.OnClickChildListener() {
        @Override
        public void onClickSubmit(final List<String> machineList) {
            // Gson turns a list such as m1, m2 into the text ["m1","m2"], which is placed after
            // machines= in the URI.
            machines = new Gson().toJson(machineList);

            // Members skip the confirmation dialog and the single-machine check, and no submit
            // request is sent for them.
            if (taskHomeBean.isIsMember()) {
                UriDispatcher.getInstance()
                        .dispatch(TaskHomeActivity.this, "jalrodex://workerTaskDetail?machines=" + machines);
            } else {
                final AlertDialog alertDialog = new AlertDialog(TaskHomeActivity.this);
                alertDialog.setMessage("确定提交任务?");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Unless the bean allows multiple machines, two or more ids are rejected
                        // with a toast; a list of zero or one id goes on to submit.
                        if (!taskHomeBean.isMulti() && machineList != null && machineList.size() > 1) {
                            XMToast.makeText("不能选择多台机器", Toast.LENGTH_SHORT).show();
                        } else {
                            presenter.submit(machines);
                        }
                    }
                });
                alertDialog.show();
            }
        }

        @Override
        public void onClickCheck(String machineId, boolean isChecked) {
            // Marks only the first row whose id matches, then rebuilds the adapter from the whole
            // bean so the header strip and the row checkbox both show the change.
            for (TaskHomeBean.ListBean listBean : taskHomeBean.getList()) {
                if (TextUtils.equals(listBean.getMachineId(), machineId)) {
                    listBean.setSelected(isChecked);
                    break;
                }
            }
            taskHomeAdapter.setDatas(taskHomeBean);
        }

        @Override
        public void onClickScan() {
            UriDispatcher.getInstance().dispatch(TaskHomeActivity.this, "jalrodex://scanCode");
        }
    };
}
