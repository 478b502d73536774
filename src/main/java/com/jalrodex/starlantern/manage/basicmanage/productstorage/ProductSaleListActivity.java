/*
 * Shows a product list fetched from one of two server endpoints, chosen by the host of the
 * launching intent's URI. The activity sets up its recycler view, asks ProductSaleListPresenter
 * for the list, and hands the result to ProductSaleListAdapter. Whenever a ProductStorageEvent is
 * posted on the default EventBus, it requests the same URL again, so a finished stock-in or
 * stock-out elsewhere refreshes this list. The activity registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductSaleListActivity extends BaseMvpActivity<IProductSaleListVew, ProductSaleListPresenter> implements IProductSaleListVew{
    public final static String IN_STOCK_HOST = "leaderProductInStock";
    public final static String OUT_STOCK_HOST = "leaderProductOutStock";
    /**
     * Index 0 serves the in-stock host and index 1 the out-stock host.
     */
    public final String[] urls ={"https://app.lamp-backend.example/leader_products/finished",
            "https://app.lamp-backend.example/leader_products/stored"};
    private ProductSaleListAdapter adapter;
    private String hostUrl;
    private String url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_sale_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a data URI, because its host picks the endpoint. If the
        // host matches neither constant, url stays null and the title is left as it was.
        hostUrl = getIntent().getData().getHost();
        if (hostUrl.equals(IN_STOCK_HOST)) {
            url = urls[0];
            setTitle("待入库列表");
        } else if (hostUrl.equals(OUT_STOCK_HOST)) {
            url = urls[1];
            setTitle("成品列表");
        }
        EventBus.getDefault().register(this);
        // The adapter is created here before the first request, so onLoadSuccess always has an
        // adapter to fill.
        initView();
    }

    private void initView() {
        PtrRecyclerView prvSaleList = (PtrRecyclerView) findViewById(R.id.prv_product_sale_list);
        prvSaleList.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        prvSaleList.setLayoutManager(llMgr);
        adapter = new ProductSaleListAdapter(this);
        prvSaleList.setAdapter(adapter);
        presenter.requestProductList(url);
    }

    /**
     * Runs for every ProductStorageEvent and reloads with the url chosen in onCreate.
     */
    @Subscribe
    public void onEvent(ProductStorageEvent event) {
        presenter.requestProductList(url);
    }

    @NonNull
    @Override
    public ProductSaleListPresenter createPresenter() {
        return new ProductSaleListPresenter();
    }


    @Override
    public void onLoadSuccess(ProductListBean bean, boolean refresh) {
        // A null bean leaves the list that is already shown unchanged.
        if (bean != null) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
