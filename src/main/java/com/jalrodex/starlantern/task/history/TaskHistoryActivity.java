/*
 * Lists the task history of one machine. onCreate reads machineId, sets up the list with
 * TaskHistoryAdapter and then asks TaskHistoryPresenter to load. onLoadSuccess passes the response
 * to the adapter, so the adapter must be created before refreshData runs.
 */
package com.jalrodex.starlantern.task.history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class TaskHistoryActivity extends BaseMvpActivity<ITaskHistoryView, TaskHistoryPresenter> implements ITaskHistoryView {

    private final String TAG = TaskHistoryActivity.class.getSimpleName();

    private PtrRecyclerView rvTask;
    private TaskHistoryAdapter taskAdapter;
    private String machineId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_history;
    }

    @NonNull
    @Override
    public TaskHistoryPresenter createPresenter() {
        return new TaskHistoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史任务记录");
        // Sent unchanged as the machineId parameter of the history request.
        machineId = getQueryParameter("machineId");
        initView();
        refreshData();
    }

    private void initView() {
        rvTask = findViewById(R.id.rv_task);
        // Mode NONE is set and refreshData runs only from onCreate, so the list is loaded once per
        // screen.
        rvTask.setMode(PtrRecyclerView.Mode.NONE);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskHistoryAdapter(this);
        rvTask.setAdapter(taskAdapter);
    }

    private void refreshData() {
        presenter.loadData(machineId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TaskHistoryBean response, boolean isRefresh) {
        // A null or empty response simply empties the list, because setDatas handles both.
        taskAdapter.setDatas(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
