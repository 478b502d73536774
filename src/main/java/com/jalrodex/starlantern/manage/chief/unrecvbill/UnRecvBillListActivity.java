/*
 * Shows the manager's unpaid-bill list in a pull-to-refresh list. It builds the list and adapter,
 * asks the presenter for the first page, and hands each page the presenter delivers to the
 * adapter. Pulling down reloads from the first page, and pulling up asks for the next page until
 * the presenter reports the end. Every result or error stops the refresh indicator.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 负责人-业务-未收款列表
 */
public class UnRecvBillListActivity extends BaseMvpActivity<IUnRecvBillListView, UnRecvBillListPresenter>
        implements IUnRecvBillListView, PtrRecyclerView.OnRefreshListener {

    private PtrRecyclerView prvUnRecvBillList;
    private UnRecvBillListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unrecvbilllist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the first load so the list view and adapter exist when onLoadSuccess or
        // onError is called.
        initView();
        refreshData();
    }

    private void initView() {
        setTitle("销售订单列表");
        prvUnRecvBillList = (PtrRecyclerView) findViewById(R.id.prv_unrecvbilllist);
        prvUnRecvBillList.setLayoutManager(new LinearLayoutManager(this));
        prvUnRecvBillList.setRefreshListener(this);
        adapter = new UnRecvBillListAdapter(this);
        prvUnRecvBillList.setAdapter(adapter);
    }

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    @NonNull
    public UnRecvBillListPresenter createPresenter() {
        return new UnRecvBillListPresenter();
    }

    @Override
    public void onLoadSuccess(UnpayedListBean response,boolean isRefresh) {
        prvUnRecvBillList.refreshComplete();
        // A first-page result replaces all rows, including the total header; a later page is
        // appended below the rows already shown.
        if(isRefresh){
            adapter.setDatas(response);
        }else{
            adapter.addDatas(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only the indicator is stopped; rows already shown stay as they were.
        prvUnRecvBillList.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        // Once the presenter reports the last page, pulling up sends no request and only stops the
        // indicator.
        if (!presenter.isEnd()){
            presenter.loadDataMore();
        } else {
            prvUnRecvBillList.refreshComplete();
        }
    }



}
