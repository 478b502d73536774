/*
 * Lists the orders waiting to be assigned in one workshop, whose id comes from the launch query.
 * The list loads on every resume and on pull-down, both through UnAsignTaskPresenter, and each
 * result replaces the adapter's data.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * Desc 待分配订单Activity
 */
public class UnAsignTaskActivity extends BaseMvpActivity<IUnAsignTaskView, UnAsignTaskPresenter> implements IUnAsignTaskView{
    private PtrRecyclerView prvUnAsignTask;
    private UnAsignTaskAdapter adapter;
    private String workshopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unasign_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        initView();
    }


    private void initView() {
        setTitle("待分配订单");
        prvUnAsignTask = (PtrRecyclerView) findViewById(R.id.prv_unAsignTask);
        prvUnAsignTask.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Pull-down reloads the whole list; there is no paging, so the pull-up callback is
                // empty and the mode allows only pulling down.
                presenter.requestUnAsignTaskList(workshopId);
            }

            @Override
            public void onPullUp() {
            }
        });
        prvUnAsignTask.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvUnAsignTask.setLayoutManager(llMgr);
        adapter = new UnAsignTaskAdapter(this);
        prvUnAsignTask.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate also refreshes the list whenever the user comes back
        // to this screen; initView has already built the adapter by then.
        presenter.requestUnAsignTaskList(workshopId);
    }

    @NonNull
    @Override
    public UnAsignTaskPresenter createPresenter() {
        return new UnAsignTaskPresenter();
    }

    @Override
    public void onLoadSuccess(UnAsignTaskListBean bean, boolean refresh) {
        // The pull indicator is stopped on success and on error alike, so a failed load never
        // leaves it spinning; a null bean keeps the old rows.
        prvUnAsignTask.refreshComplete();
        if(bean != null){
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        prvUnAsignTask.refreshComplete();
    }
}
