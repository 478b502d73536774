/*
 * Lists sale orders in pages and lets the user open order entry from the title bar. onCreate
 * builds the list, requests the first page through the presenter and registers this activity on
 * the default EventBus. A RecordSaleOrderSucEvent, a pull-down or the first load each reload from
 * the first page, while a pull-up appends the next page until the presenter reports the end. The
 * presenter answers through onLoadSuccess, whose isRefresh flag decides between replacing and
 * appending rows. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.RecordSaleOrderSucEvent;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.SaleOrderNoteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChiefSaleListActivity extends BaseMvpActivity<IChiefSaleListView, ChiefSaleListPresenter> implements IChiefSaleListView, View.OnClickListener,PtrRecyclerView.OnRefreshListener {

    private final String TAG=ChiefSaleListActivity.class.getSimpleName();

    private PtrRecyclerView rvSale;
    private ChiefSaleListAdapter saleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_sale_list;
    }

    @NonNull
    @Override
    public ChiefSaleListPresenter createPresenter() {
        return new ChiefSaleListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("销售订单列表");
        initView();
        refreshData();
        // Registered after the first request and kept until onDestroy, so an order recorded on
        // another screen refreshes this list even while it is in the background.
        EventBus.getDefault().register(this);
    }

    public void refreshData(){
        presenter.loadData();
    }

    private void initView() {
        // The title bar's right-hand text is made visible and wired to this activity's onClick,
        // which opens the order-entry screen.
        TextView tvBarRight = (TextView) findViewById(R.id.tv_right);
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setTextColor(Color.WHITE);
        tvBarRight.setText("录入订单");
        tvBarRight.setOnClickListener(this);
        rvSale = (PtrRecyclerView) findViewById(R.id.rv_chief_sale);
        rvSale.setMode(PtrRecyclerView.Mode.BOTH);
        rvSale.setRefreshListener(this);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        saleAdapter = new ChiefSaleListAdapter(this);
        rvSale.setAdapter(saleAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity and releases the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(ChiefSaleListBean chiefSaleListBean, boolean isRefresh) {
        rvSale.refreshComplete();
        // true arrives from the presenter's loadData and false from loadDataMore.
        if (isRefresh){
            saleAdapter.setDatas(chiefSaleListBean);
        }else {
            saleAdapter.addDatas(chiefSaleListBean);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Only ends the refresh, so rows already shown are kept.
        rvSale.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                goRecordSaleOrder();
                break;
        }
    }

    private void goRecordSaleOrder() {
        Intent intent = new Intent(this, SaleOrderNoteActivity.class);
        startActivity(intent);
    }

    /**
     * With the default thread mode this runs on the thread that posted the event, and then reloads
     * the list from its first page.
     */
    @Subscribe
    public void onEvent(RecordSaleOrderSucEvent event) {
        refreshData();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        // Once isEnd is set, pull-up sends no request and just ends.
        if (!presenter.isEnd()){
            presenter.loadDataMore();
        } else {
            rvSale.refreshComplete();
        }
    }
}
