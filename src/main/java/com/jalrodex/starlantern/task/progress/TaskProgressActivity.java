/*
 * Task progress screen that sets up a fixed list backed by TaskProgressAdapter and receives
 * results from TaskProgressPresenter through onLoadSuccess and onError.
 */
package com.jalrodex.starlantern.task.progress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class TaskProgressActivity extends BaseMvpActivity<ITaskProgressView, TaskProgressPresenter> implements ITaskProgressView {

    private final String TAG = TaskProgressActivity.class.getSimpleName();
    private PtrRecyclerView rvProgress;
    private TaskProgressAdapter progressAdapter;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_progress;
    }

    @NonNull
    @Override
    public TaskProgressPresenter createPresenter() {
        return new TaskProgressPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看相关工序进度");
        initView();
    }

    /**
     * Looks up views, so it has to run after super.onCreate; the adapter gets the activity as its
     * Context.
     */
    private void initView() {
        rvProgress = findViewById(R.id.rv_task_progress);
        // No pull gesture is used and no refresh listener is registered, unlike the pull-down task
        // list.
        rvProgress.setMode(PtrRecyclerView.Mode.NONE);
        rvProgress.setLayoutManager(new LinearLayoutManager(this));
        progressAdapter = new TaskProgressAdapter(this);
        rvProgress.setAdapter(progressAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The presenter always passes hasMore as true.
     */
    @Override
    public void onLoadSuccess(TaskProgressBean t, boolean hasMore) {

    }

    @Override
    public void onError(int code, String message) {

    }
}
