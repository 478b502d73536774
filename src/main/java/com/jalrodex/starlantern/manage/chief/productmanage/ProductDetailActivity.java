/*
 * Shows the details of one product order in a list that does not refresh, taking the order id from
 * the orderId query parameter. onCreate reads the id, builds the list and asks the presenter to
 * load. A successful result replaces all of the adapter's rows, while errors are ignored.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class ProductDetailActivity extends BaseMvpActivity<IProductDetailView, ProductDetailPresenter> implements IProductDetailView {

    private PtrRecyclerView prvProductDetail;
    private ProductDetailAdapter adapter;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productdetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before refreshData, which passes it to the presenter as the orderId request
        // parameter.
        orderId= getQueryParameter("orderId");

        initView();
        refreshData();
    }


    private void initView() {
        setTitle("成品详情");

        prvProductDetail = (PtrRecyclerView) findViewById(R.id.prv_productdetail);
        prvProductDetail.setLayoutManager(new LinearLayoutManager(this));
        // No refresh listener is set and the mode is NONE, so the detail is loaded only once, from
        // onCreate.
        prvProductDetail.setMode(PtrRecyclerView.Mode.NONE);

        adapter = new ProductDetailAdapter(this);
        prvProductDetail.setAdapter(adapter);

    }

    private void refreshData() {
        presenter.loadData(orderId);
    }


    @NonNull
    @Override
    public ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    /**
     * 网络请求成功会回调此方法
     *
     * @param data
     * @param isClear
     */
    @Override
    public void onLoadSuccess(ChiefProductDetailBean data, boolean isClear) {
        // isClear is ignored; the detail always replaces every row.
        adapter.setDatas(data);

    }

    /**
     * 加载数据失败会回调此方法
     *
     * @param code
     * @param message
     */
    @Override
    public void onError(int code, String message) {
    }
}
