/*
 * Task screen driven by a machines query parameter. onCreate reads it, registers for scan events
 * and asks the presenter to load the task, and a pull-down refresh repeats that load. A successful
 * load fills the adapter and keeps the task id and the bean, which later submit, finish and
 * surplus updates depend on. The adapter's three submit callbacks, the finish confirmation dialog
 * and the presenter results in onSubmitSuc, onFinishSuc and onError tie these together.
 */
package com.jalrodex.starlantern.task.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.ScanCodeEvent;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskActivity extends BaseMvpActivity<ITaskView, TaskPresenter> implements ITaskView, View.OnClickListener, PtrRecyclerView.OnRefreshListener {

    private final String TAG = TaskActivity.class.getSimpleName();
    private LinearLayout llNull;
    private RelativeLayout rlTitleBar;
    private TextView tvApply;
    private LinearLayout llTask;
    private PtrRecyclerView rvTask;
    private TaskAdapter taskAdapter;
    private TextView tvFinish;
    /**
     * Read once in onCreate and reused for every reload: the first load, a pull-down, and the
     * reload after all work is done.
     */
    private String machines;
    private TaskBean taskBean;
    /**
     * Set by each successful load and null until the first one; submit and finish send whatever
     * value it holds.
     */
    private String taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @NonNull
    @Override
    public TaskPresenter createPresenter() {
        return new TaskPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务");
        machines = getQueryParameter("machines");
        initView();
        // Paired with the unregister call in onDestroy; without that pairing the bus would keep
        // delivering to this activity after it is gone.
        EventBus.getDefault().register(this);
        presenter.loadData(machines);
    }

    private void initView() {
        rlTitleBar = findViewById(R.id.title_bar);
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.color_title_bar_dark));
        findViewById(R.id.v_divider).setBackgroundColor(getResources().getColor(R.color.color_bg_gray));
        llNull = findViewById(R.id.ll_task_null);
        llNull.setVisibility(View.GONE);
        tvApply = findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llTask = findViewById(R.id.ll_task);
        llTask.setVisibility(View.VISIBLE);
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);

        rvTask = findViewById(R.id.rv_task);
        // Pull-down only. onPullDown reloads, and refreshComplete in both load callbacks ends the
        // spinner.
        rvTask.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setRefreshListener(this);
        taskAdapter = new TaskAdapter(this);
        taskAdapter.setOnClickChildListener(onClickChildListener);
        rvTask.setAdapter(taskAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadSuccess(TaskBean taskBean, boolean hasMore) {
        rvTask.refreshComplete();
        taskAdapter.setDatas(taskBean);
        taskId = taskBean.getTaskId();
        if (taskBean.isIsMember()) {
            tvFinish.setVisibility(View.GONE);
        }
        // Kept so that onSubmitSuc can change the surplus in place and rebind without a reload.
        this.taskBean = taskBean;
    }

    @Override
    public void onError(int code, String message) {
        rvTask.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finishTask();
                break;
        }
    }

    @Override
    public void onPullDown() {
        presenter.loadData(machines);
    }

    @Override
    public void onPullUp() {

    }


    @Subscribe
    public void onEvent(ScanCodeEvent event) {
        // Null events are ignored. Only the scan-failure marker string gets feedback, as a short
        // toast; every other result is just logged.
        if (event != null) {
            String resultString = event.getResultString();
            Log.i(TAG, "resultString=" + resultString);

            if (resultString.equals("mipca_activity_capture_scan_fail")) {
                XMToast.makeText(R.string.text_scan_code_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * All three count buttons end up here with the number the adapter passes, sent along with the
     * current taskId.
     */
    private void submit(String count) {
        presenter.submit(taskId, count);
    }

    /**
     * Asks for confirmation first. Both buttons dismiss the dialog, and only the positive one
     * calls presenter.finish.
     */
    private void finishTask() {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setMessage("确定结束任务?");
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
                presenter.finish(taskId);
            }
        });
    }

    /**
     * A field initializer, so it already exists when initView hands it to the adapter during
     * onCreate.
     */
    private TaskAdapter.OnClickChildListener onClickChildListener = new TaskAdapter.OnClickChildListener() {
        @Override
        public void onClickSubmit1(String number) {
            submit(number);
        }

        @Override
        public void onClickSubmit5(String number) {
            submit(number);
        }

        @Override
        public void onClickSubmit10(String number) {
            submit(number);
        }
    };

    @Override
    public void onSubmitSuc(String surplus) {
        // The new surplus is written into the kept bean and the adapter is rebound, so the row
        // updates without another request.
        taskBean.setSurplus(surplus);
        taskAdapter.setDatas(taskBean);
        // TextUtils.equals compares null with "0" as unequal, so a null surplus takes the toast
        // branch. Only exactly "0" reaches the completion dialog, whose confirm button reloads the
        // task.
        if (TextUtils.equals(surplus, "0")) {
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.hideNegativeButton();
            alertDialog.setMessage("当前任务已全部完成");
            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    presenter.loadData(machines);
                }
            });
        } else {
            XMToast.makeText("已提交", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinishSuc() {
        XMToast.makeText("已结束工作", Toast.LENGTH_SHORT).show();
        // Closes the screen after the toast; onDestroy then unregisters from EventBus.
        finish();
    }

}
