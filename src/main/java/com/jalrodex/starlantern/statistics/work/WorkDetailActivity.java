/*
 * Lists work details for one month. The year and month are taken from the query parameters of the
 * URI that opened the screen and sent with the detail request. The result goes in full to
 * WorkDetailAdapter, inside a PtrRecyclerView with a vertical linear layout.
 */
package com.jalrodex.starlantern.statistics.work;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class WorkDetailActivity extends BaseMvpActivity<IWorkDetailView, WorkDetailPresenter> implements
        IWorkDetailView {

    private PtrRecyclerView rvWork;

    private WorkDetailAdapter workAdapter;

    private String year;
    private String month;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @NonNull
    @Override
    public WorkDetailPresenter createPresenter() {
        return new WorkDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are read once here and reused unchanged by refreshData, so a screen opened
        // from a link such as year=2020&month=5 requests exactly those two strings.
        year = getQueryParameter("year");
        month = getQueryParameter("month");

        setTitle("工作详情");
        initView();
        // This runs after initView, because onLoadSuccess uses workAdapter and would fail if the
        // adapter were still null.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(year, month);
    }

    private void initView() {

        rvWork = (PtrRecyclerView) findViewById(R.id.rv_work);
        // The list is set to Mode.NONE and loaded only once, from onCreate.
        rvWork.setMode(PtrRecyclerView.Mode.NONE);
        rvWork.setLayoutManager(new LinearLayoutManager(this));
        workAdapter = new WorkDetailAdapter(this);
        rvWork.setAdapter(workAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(WorkDetailBean response, boolean fromCache) {
        // Hands the whole response to the adapter, which decides how to lay it out.
        workAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {

    }
}
