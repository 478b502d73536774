/*
 * Screen listing sales orders in a vertical list, where each row opens the bill entry screen
 * through BillSaleOrderListAdapter. The list and adapter are local to setup, since nothing else
 * here touches them.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class BillSaleOrderListActivity extends BaseMvpActivity<IBillSaleOrderListView, BillSaleOrderListPresenter> implements IBillSaleOrderListView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_billsaleorderlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the title, gives the list a top-to-bottom linear layout manager, and attaches an
     * adapter holding this activity as the context that later starts the next screen.
     */
    private void initView() {
        setTitle("销售订单列表");
        PtrRecyclerView prvBillSaleOrderList = findViewById(R.id.prv_billsaleorderlist);

        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvBillSaleOrderList.setLayoutManager(llMgr);

        BillSaleOrderListAdapter adapter = new BillSaleOrderListAdapter(this);
        prvBillSaleOrderList.setAdapter(adapter);
    }

    /**
     * Gives the MVP base a fresh presenter for this view.
     */
    @NonNull
    @Override
    public BillSaleOrderListPresenter createPresenter() {
        return new BillSaleOrderListPresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean changeLoadState) {

    }

    @Override
    public void onError(int errorType, String errorMsg) {

    }
}
