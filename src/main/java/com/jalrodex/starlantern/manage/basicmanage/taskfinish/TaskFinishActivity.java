/*
 * Lists the finished tasks of one workshop, whose id is read from the launch URI's workshopId. The
 * list is requested again on every onResume, so it reloads whenever the user comes back from
 * another screen. A non-null response replaces the adapter's data as a whole.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

//已完结的任务
public class TaskFinishActivity extends BaseMvpActivity<ITaskFinishView,TaskFinishPresenter> implements ITaskFinishView {

    private PtrRecyclerView prvTaskFinish;
    private String workshopId;
    private TaskFinishAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_finish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        initView();
    }

    private void initView() {
        setTitle("已完结的任务");
        prvTaskFinish = (PtrRecyclerView) findViewById(R.id.prv_task_finish);
        // Pull-to-refresh is off, so onResume is the only trigger for reloading.
        prvTaskFinish.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvTaskFinish.setLayoutManager(llMgr);
        adapter = new TaskFinishAdapter(this);
        prvTaskFinish.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate so the list refreshes each time the screen
        // returns to the foreground; by then initView has created the adapter.
        presenter.requestFinishTasks(workshopId);
    }
    @Override
    @NonNull
    public TaskFinishPresenter createPresenter() {
        return new TaskFinishPresenter();
    }

    @Override
    public void onLoadSuccess(TaskFinishBean taskFinishBean, boolean isPullDownRefresh) {
        // A null response leaves the current rows in place.
        if (taskFinishBean != null) {
            adapter.setData(taskFinishBean);
        }
    }

    @Override
    public void onError(int code, String msg) {

    }

}
