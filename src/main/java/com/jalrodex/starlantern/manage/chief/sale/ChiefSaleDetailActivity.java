/*
 * Displays one sale order's details. onCreate reads orderId from the launch query, builds the list
 * with its adapter and asks the presenter to load. The presenter's success callback gives the bean
 * to the adapter, titles the screen with the customer and decides whether the right bar button
 * shows. Tapping that button routes to the bean's modify link.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class ChiefSaleDetailActivity extends BaseMvpActivity<IChiefSaleDetailView,ChiefSaleDetailPresenter> implements IChiefSaleDetailView, View.OnClickListener {
    private final String TAG = "ChiefSaleDetailActivity";
    private TextView tvBarRight;
    private PtrRecyclerView rvSale;
    private String orderId;
    private ChiefSaleDetailAdapter detailAdapter;
    /**
     * Set on each successful load. While it is null, a tap on the bar button does nothing.
     */
    private ChiefSaleDetailBean chiefSaleDetailBean;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_sale_detail;
    }

    @NonNull
    @Override
    public ChiefSaleDetailPresenter createPresenter() {
        return new ChiefSaleDetailPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");
        // Must run before refreshData, which sends this value unchanged as the request's orderId.
        orderId = getQueryParameter("orderId");
        initView();
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(orderId);
    }

    private void initView() {
        tvBarRight = (TextView)findViewById(R.id.tv_right);
        // Visible from the start. onLoadSuccess hides it once a bean without a modify link
        // arrives.
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setTextColor(Color.WHITE);
        tvBarRight.setText("修改");
        tvBarRight.setOnClickListener(this);
        rvSale = (PtrRecyclerView) findViewById(R.id.rv_sale);
        rvSale.setMode(PtrRecyclerView.Mode.NONE);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new ChiefSaleDetailAdapter(this);
        rvSale.setAdapter(detailAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadSuccess(ChiefSaleDetailBean response, boolean fromCache) {
        // The adapter rebuilds all of its rows from this bean, so a reload replaces the old rows
        // instead of adding to them.
        detailAdapter.setDatas(response);
        chiefSaleDetailBean = response;
        setTitle(response.getCustomer());
        // TextUtils.isEmpty treats null and "" alike, so a bean whose modify link is null or empty
        // hides the button, and any non-empty link keeps it visible.
        if (response != null && TextUtils.isEmpty(response.getModifyLink())) {
            tvBarRight.setVisibility(View.GONE);
        } else {
            tvBarRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load failures show nothing on screen. The presenter has already hidden its progress before
     * this runs.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                if (chiefSaleDetailBean != null) {
                    try {
                        // Any exception from routing the link is caught and printed, so a bad link
                        // leaves this screen open.
                        UriDispatcher.getInstance().dispatch(this, chiefSaleDetailBean.getModifyLink());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
