/*
 * Shows one order's income records in a pull-to-refresh list. onCreate builds the list, reads the
 * orderId query parameter and asks the presenter for the first page. Pull-down repeats that
 * request, and pull-up asks for the next page until the presenter reports the end. Results arrive
 * in onLoadSuccess, where the refresh flag decides whether the adapter replaces or appends its
 * rows. Both result callbacks stop the refresh indicator.
 */
package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 店长
 * 流水查看之收款情况之收款详情界面
 */
public class CheckIncomeDetailActivity extends BaseMvpActivity<ICheckIncomeDetailView, CheckIncomeDetailPresenter>
        implements ICheckIncomeDetailView, PtrRecyclerView.OnRefreshListener {
    //================================================================================
    // 属性
    //================================================================================
    private PtrRecyclerView prvCheckIncomeDetail;
    private CheckIncomeDetailAdapter adapter;
    private String orderId;

    //================================================================================
    // 重写方法
    //================================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkincomedetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // orderId must be set before refreshData, which hands it to the presenter for the request.
        orderId = getQueryParameter("orderId");
        refreshData();
    }

    //================================================================================
    // 内部方法
    //================================================================================

    /**
     * 初始化View
     */
    private void initView() {
        setTitle("收入详情");
        prvCheckIncomeDetail = (PtrRecyclerView) findViewById(R.id.prv_checkincomedetail);
        prvCheckIncomeDetail.setLayoutManager(new LinearLayoutManager(this));
        prvCheckIncomeDetail.setRefreshListener(this);
        adapter = new CheckIncomeDetailAdapter(this);
        prvCheckIncomeDetail.setAdapter(adapter);
    }

    private void refreshData(){
        // Every full reload goes through here, so the first load and each pull-down send the same
        // first-page request.
        presenter.requestIncomeDetail(orderId);
    }

    /**
     * 创建Presenter
     *
     * @return 需要创建的Presenter
     */
    @NonNull
    @Override
    public CheckIncomeDetailPresenter createPresenter() {
        return new CheckIncomeDetailPresenter();
    }

    //================================================================================
    // 接口实现
    //================================================================================
    @Override
    public void onLoadSuccess(InComeDetailBean inComeDetailBean, boolean isRefresh) {
        // Stops the indicator before the rows change, for first-page and next-page results alike.
        prvCheckIncomeDetail.refreshComplete();
        if (isRefresh) {
            // true comes from requestIncomeDetail and replaces the rows; false comes from
            // loadDataMore and appends them after the existing ones.
            adapter.setDatas(inComeDetailBean);
        } else {
            adapter.addDatas(inComeDetailBean);
        }
    }

    @Override
    public void onError(int i, String s) {
        // On failure the rows stay as they were; only the indicator is stopped.
        prvCheckIncomeDetail.refreshComplete();
    }

    //================================================================================
    // 流程方法
    //================================================================================
    @Override
    public  void onPullDown(){
        refreshData();
    }

    @Override
    public void onPullUp(){
        // No request is made once the presenter reports the end, so pulling up past the last page
        // only stops the indicator.
        if (!presenter.isEnd()){
            presenter.loadDataMore();
        } else {
            prvCheckIncomeDetail.refreshComplete();
        }
    }
}
