/*
 * Shows the paged modification history of one sale order, whose id is read from the orderId query
 * parameter at creation. onCreate builds the pull-to-refresh list and asks the presenter for the
 * first page. The presenter calls back onLoadSuccess with isRefresh true for the first page and
 * false for later pages, which decides between replacing and appending the adapter's rows.
 * Pull-down restarts from the first page, and pull-up asks for the next page until the presenter
 * reports the end. Success, error and end-of-data paths all end the list's refresh indicator.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class ChiefSaleHistoryActivity extends BaseMvpActivity<IChiefSaleHistoryView, ChiefSaleHistoryPresenter> implements IChiefSaleHistoryView, PtrRecyclerView.OnRefreshListener {
    private final String TAG = ChiefSaleHistoryActivity.class.getSimpleName();

    private PtrRecyclerView rvHistory;
    private ChiefSaleHistoryAdapter historyAdapter;

    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_sale_history;
    }

    @NonNull
    @Override
    public ChiefSaleHistoryPresenter createPresenter() {
        return new ChiefSaleHistoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史修改记录");
        // orderId must be read before refreshData, because the presenter stores it and reuses it
        // for every later page request.
        orderId = getQueryParameter("orderId");
        initView();
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(orderId);
    }

    private void initView() {
        rvHistory = (PtrRecyclerView) findViewById(R.id.rv_history);
        // BOTH enables pull-down and pull-up, which reach onPullDown and onPullUp through the
        // listener set on the next line.
        rvHistory.setMode(PtrRecyclerView.Mode.BOTH);
        rvHistory.setRefreshListener(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new ChiefSaleHistoryAdapter(this);
        rvHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(ChiefSaleHistoryBean response, boolean isRefresh) {
        // The refresh is ended before the response is handed to the adapter, so the spinner stops
        // whatever the adapter then does.
        rvHistory.refreshComplete();
        if (isRefresh) {
            historyAdapter.setDatas(response);
        } else {
            historyAdapter.addDatas(response);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Errors only end the refresh, so rows already shown stay as they were.
        rvHistory.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        // Once the presenter reports the last page, pull-up sends no request and just ends.
        if (!presenter.isEnd()) {
            presenter.loadDataMore();
        } else {
            rvHistory.refreshComplete();
        }
    }
}
