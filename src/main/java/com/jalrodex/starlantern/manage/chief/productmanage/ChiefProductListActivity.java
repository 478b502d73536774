/*
 * Shows a pull-to-refresh list of product orders, handing network loading to its presenter and
 * drawing rows through the list adapter. onCreate builds the list and asks for the first page.
 * Pull-down reloads from scratch, and pull-up asks for the next page unless the presenter reports
 * the end. Results come back through onLoadSuccess, where the isClear flag decides between
 * replacing and appending rows. Both the success and error callbacks stop the refresh indicator.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 模块      : 总务 - 成品列表
 */
public class ChiefProductListActivity extends BaseMvpActivity<IChiefProductListView, ChiefProductListPresenter> implements IChiefProductListView, PtrRecyclerView.OnRefreshListener {
    /**
     * Its refresh listener is this activity, so pull gestures arrive in onPullDown and onPullUp.
     */
    private PtrRecyclerView rvProduct;
    private ChiefProductListAdapter productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_product_list;
    }

    @NonNull
    @Override
    public ChiefProductListPresenter createPresenter() {
        return new ChiefProductListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("成品列表");
        initView();
        // Called after initView so that productAdapter and rvProduct already exist when any
        // presenter callback uses them.
        refreshData();
    }

    private void initView() {
        rvProduct = (PtrRecyclerView) findViewById(R.id.rv_product);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.setRefreshListener(this);
        productAdapter = new ChiefProductListAdapter(this);
        rvProduct.setAdapter(productAdapter);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        presenter.loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 网络请求成功会回调此方法
     *
     * @param data
     * @param isClear
     */
    @Override
    public void onLoadSuccess(ChiefProductListBean data, boolean isClear) {
        rvProduct.refreshComplete();
        // isClear is true for the first load and for pull-down, so the rows are replaced;
        // load-more passes false, so the new page is appended.
        if (isClear) {
            productAdapter.setDatas(data);

        } else {
            productAdapter.addDatas(data);
        }
    }

    /**
     * 加载数据失败会回调此方法
     *
     * @param code
     * @param message
     */
    @Override
    public void onError(int code, String message) {
        // Only the indicator is reset; rows already shown stay and the message is not displayed
        // here.
        rvProduct.refreshComplete();
    }

    /**
     * 下拉刷新时会执行此方法
     */
    @Override
    public void onPullDown() {
        refreshData();
    }

    /**
     * 上拉加载更多时会执行此方法
     */
    @Override
    public void onPullUp() {
        // No request is made once the presenter reports the end, so pulling up past the last page
        // only stops the indicator.
        if (!presenter.isEnd()) {
            presenter.loadDataMore();
        } else {
            rvProduct.refreshComplete();
        }
    }
}
