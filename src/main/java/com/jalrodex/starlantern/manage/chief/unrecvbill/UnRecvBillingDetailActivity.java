/*
 * Shows one unpaid order's detail. The order id is read from the launching URI's query, and the
 * presenter loads that order once. The adapter turns the result into a fixed set of rows.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 负责人-业务-未收款列表-未收款详情
 */
public class UnRecvBillingDetailActivity extends BaseMvpActivity<IUnRecvBillingDetailView, UnRecvBillingDetailPresenter> implements IUnRecvBillingDetailView{

    private PtrRecyclerView prvUnRecvBillingDetail;
    private String orderId;
    private UnRecvBillingDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unrecvbillingdetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before refreshData, which sends it as the request's orderId.
        orderId=getQueryParameter("orderId");
        initView();
        refreshData();
    }

    private void initView() {
        setTitle("订单详情");
        prvUnRecvBillingDetail = (PtrRecyclerView) findViewById(R.id.prv_unrecvbillingdetail);
        prvUnRecvBillingDetail.setLayoutManager(new LinearLayoutManager(this));
        // Mode NONE turns off pull-down and pull-up, so the detail loads only once, when the
        // screen is created.
        prvUnRecvBillingDetail.setMode(PtrRecyclerView.Mode.NONE);
        adapter = new UnRecvBillingDetailAdapter(this);
        prvUnRecvBillingDetail.setAdapter(adapter);

    }
    private void refreshData() {
        presenter.loadData(orderId);
    }

    @Override
    @NonNull
    public UnRecvBillingDetailPresenter createPresenter() {
        return new UnRecvBillingDetailPresenter();
    }

    @Override
    public void onLoadSuccess(UnPayedDetailBean response,boolean isRefresh) {
        // isRefresh is ignored; each result rebuilds every row.
        adapter.setDatas(response);
    }

    /**
     * Errors are not shown; after a failed load the list stays empty.
     */
    @Override
    public void onError(int code, String message) {
    }

}
