/*
 * Task selection screen that inflates activity_task_list and shows a PtrRecyclerView backed by a
 * TaskListAdapter in a vertical LinearLayoutManager. It is the view half of an MVP pair:
 * createPresenter supplies a TaskListPresenter, and that presenter reaches back through the
 * ITaskListView callbacks. The activity also registers itself as the click listener for the submit
 * text view.
 */
package com.jalrodex.starlantern.task.tasks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class TaskListActivity extends BaseMvpActivity<ITaskListView, TaskListPresenter> implements ITaskListView, View.OnClickListener {

    private PtrRecyclerView rvTask;
    private TaskListAdapter taskListAdapter;
    private TextView tvSubmit;

    private final String TAG = TaskListActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    @NonNull
    public TaskListPresenter createPresenter() {
        return new TaskListPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before initView, so it is in place when the list is first laid out.
        setTitle("待选择的任务");
        initView();
    }

    private void initView() {
        rvTask = (PtrRecyclerView) findViewById(R.id.rv_task);
        // The mode is set to NONE before the layout manager and adapter are attached.
        rvTask.setMode(PtrRecyclerView.Mode.NONE);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity as its Context and uses it to inflate each row.
        taskListAdapter = new TaskListAdapter(this);
        rvTask.setAdapter(taskListAdapter);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Clicks on the submit view come back to this activity's onClick, which dispatches on the
        // view id.
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TaskListBean data, boolean isFirst) {

    }

    @Override
    public void onSelectSuc() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
