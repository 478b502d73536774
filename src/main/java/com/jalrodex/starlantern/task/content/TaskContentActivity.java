/*
 * Shows one task's details and offers to cancel or end it. onCreate reads taskId, binds the views
 * and asks TaskContentPresenter to load. onLoadSuccess fills the name, total and remaining text,
 * appends one row per requirement map and shows tvCancel only when canDo allows an action. The
 * dialog's positive button calls presenter.cancelTask, and onCancelTaskSuc closes the screen once
 * that succeeds.
 */
package com.jalrodex.starlantern.task.content;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.util.Map;

public class TaskContentActivity extends BaseMvpActivity<ITaskContentView, TaskContentPresenter> implements ITaskContentView, View.OnClickListener {

    private final static String TAG = TaskContentActivity.class.getSimpleName();

    /**
     * Values of canDo that pick the action label; any other value, including null, hides the
     * button.
     */
    private final static String TERMINATE = "terminate";//结束
    private final static String CANCEL = "cancel";//撤销

    private TextView tvTask;
    private TextView tvAmount;
    private TextView tvSurplus;
    private LinearLayout llRequirement;
    private TextView tvCancel;
    private String taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_content;
    }

    @NonNull
    @Override
    public TaskContentPresenter createPresenter() {
        return new TaskContentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务明细");
        taskId = getQueryParameter("taskId");
        initView();
        refreshData();
    }

    private void initView() {
        tvTask = findViewById(R.id.tv_task);
        tvAmount = findViewById(R.id.tv_amount);
        tvSurplus = findViewById(R.id.tv_surplus);
        llRequirement = findViewById(R.id.ll_requirement);
        tvCancel = findViewById(R.id.tv_cancel);
        // Hidden until the loaded canDo says an action is allowed, so it cannot be tapped early.
        tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(this);
    }

    private void refreshData() {
        presenter.loadData(taskId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TaskContentBean response, boolean isRefresh) {
        tvTask.setText(response.getTaskName());
        tvAmount.setText(response.getTotal());
        // A null or empty rest clears the text rather than leaving an older value.
        if (!TextUtils.isEmpty(response.getRest())) {
            tvSurplus.setText(response.getRest());
        } else {
            tvSurplus.setText("");
        }
        // Row counter for alternating backgrounds: rows 0, 2 and 4 get white, and odd rows keep
        // the layout's own background.
        int i = 0;
        if (response.getProperties() != null && response.getProperties().size() > 0) {
            for (Map<String,String> hashMap : response.getProperties()){
                String key = null;
                String value = null;
                // Each map is read as one key/value pair. If a map holds several entries, key and
                // value are overwritten and only the last iterated pair is shown. An empty map
                // leaves both null.
                for (Object entry: hashMap.entrySet()){
                    // entries print as "key=value"
                    String keyValue = entry.toString();
                    // Limit 2 splits only at the first '=', so an entry printed as "speed=a=b"
                    // gives key "speed" and value "a=b".
                    String []str = keyValue.split("=", 2);
                    key = str[0];
                    value = str[1];
                    Log.i(TAG, "HashMap=" + key + "," + value);
                }
                View view = LayoutInflater.from(this).inflate(R.layout.item_task_content_requirement,null);
                LinearLayout ll_llRequirement = view.findViewById(R.id.linear_layout);
                TextView tvKey = view.findViewById(R.id.tv_key);
                TextView tvValue = view.findViewById(R.id.tv_value);
                tvKey.setText(key);
                tvValue.setText(value);
                if (i % 2 == 0){
                    ll_llRequirement.setBackgroundColor(Color.WHITE);
                }
                // Rows are appended to whatever llRequirement already holds; this screen loads
                // only once, in onCreate.
                llRequirement.addView(view);
                i++;
            }
        }
        if (TextUtils.equals(response.getCanDo(),CANCEL)) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
        } else if (TextUtils.equals(response.getCanDo(),TERMINATE)) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("结束");
        }else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                final AlertDialog alertDialog = new AlertDialog(this);
                // The message reuses the button's current label, giving "确认取消任务?" or "确认结束任务?".
                alertDialog.setMessage("确认"+ tvCancel.getText().toString() + "任务?");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Both the cancel and the terminate label lead to the same cancelTask
                        // request.
                        presenter.cancelTask(taskId);
                    }
                });
                break;
        }
    }

    @Override
    public void onCancelTaskSuc() {
        // Closes the screen once the server accepts the cancel request.
        finish();
    }
}
