/*
 * Shows the month-by-month work history. onCreate binds a PtrRecyclerView to a WorkHistoryAdapter
 * and then asks WorkHistoryPresenter to load once. Each row the adapter builds can be tapped to
 * route to that month's link.
 */
package com.jalrodex.starlantern.statistics.work;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class WorkHistoryActivity extends BaseMvpActivity<IWorkHistoryView, WorkHistoryPresenter> implements
        IWorkHistoryView {

    private PtrRecyclerView rvWork;

    private WorkHistoryAdapter workAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_history;
    }

    @NonNull
    @Override
    public WorkHistoryPresenter createPresenter() {
        return new WorkHistoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史工作情况");
        initView();
        // Called after initView so that workAdapter exists before onLoadSuccess can run.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initView() {

        rvWork = (PtrRecyclerView) findViewById(R.id.rv_work);
        rvWork.setMode(PtrRecyclerView.Mode.NONE);
        rvWork.setLayoutManager(new LinearLayoutManager(this));
        workAdapter = new WorkHistoryAdapter(this);
        rvWork.setAdapter(workAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(WorkHistoryBean response, boolean fromCache) {
        // Replaces the list contents. The adapter's rules for null and empty responses decide what
        // is shown.
        workAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {

    }
}
