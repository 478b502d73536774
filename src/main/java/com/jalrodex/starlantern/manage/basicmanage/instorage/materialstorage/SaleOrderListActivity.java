/*
 * Screen that lists sales orders. It loads the list when created and again each time a
 * MaterialInStockSucEvent is posted, and gives every successful result to SaleOrderListAdapter. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so it gets events
 * only between those two calls.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.MaterialInStockSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SaleOrderListActivity extends BaseMvpActivity<ISalesOrderListView, SalesOrderListPresenter> implements ISalesOrderListView {

    private PtrRecyclerView prvSaleOrderList;
    private SaleOrderListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView sends the first request. Greenrobot EventBus needs
        // the @Subscribe method below, and it keeps a reference to this activity until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        setTitle("销售订单列表");
        prvSaleOrderList = (PtrRecyclerView) findViewById(R.id.prv_sale_order_list);
        prvSaleOrderList.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(SaleOrderListActivity.this, LinearLayoutManager.VERTICAL, false);
        prvSaleOrderList.setLayoutManager(llMgr);
        adapter = new SaleOrderListAdapter(this);
        prvSaleOrderList.setAdapter(adapter);
        presenter.requestOrderList();
    }

    @Subscribe
    public void onEvent(MaterialInStockSucEvent event) {
        presenter.requestOrderList();
    }

    @NonNull
    @Override
    public SalesOrderListPresenter createPresenter() {
        return new SalesOrderListPresenter();
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onLoadSuccess(SaleOrderListBean data, boolean loadMore) {
        // A null result leaves the list already on screen unchanged.
        if (data != null) {
            adapter.setData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
