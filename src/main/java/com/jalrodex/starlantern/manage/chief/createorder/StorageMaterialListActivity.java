/*
 * Paged list of stored material. It reloads its first page on start, on pull-down and whenever an
 * OrderCreateEvent arrives, and it appends further pages on pull-up. The presenter tracks the page
 * cursor and end flag. This screen only chooses which request to make and whether a reply replaces
 * or extends the adapter's data. It registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so reloads after order creation only reach a live screen.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已入库原料列表
 */
public class StorageMaterialListActivity extends BaseMvpActivity<IStorageMaterialListView,StorageMaterialListPresenter> implements IStorageMaterialListView {
    private PtrRecyclerView prvMaterialList;
    private StorageMaterialListAdapter adapter;
    /**
     * The same endpoint serves the first page and later pages; for later pages the presenter adds
     * the page cursor.
     */
    private String url = "https://app.orders.example/manager_order/materials";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_material_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("已入库原料列表");
        prvMaterialList = (PtrRecyclerView) findViewById(R.id.prv_storage_material_list);
        prvMaterialList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
               presenter.requestMaterialList(url);
            }

            @Override
            public void onPullUp() {
                // Pull-up asks for another page only while the presenter says more remain; past
                // the last page it only stops the indicator.
                boolean end = presenter.isEnd();
                if (!end) {
                    presenter.requestMaterialListMore(url);
                } else {
                    prvMaterialList.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        prvMaterialList.setLayoutManager(llMgr);
        adapter = new StorageMaterialListAdapter(this);
        prvMaterialList.setAdapter(adapter);
        presenter.requestMaterialList(url);
    }

    @Subscribe
    public void onEvent(OrderCreateEvent event) {
        //订单生成后刷新列表
        presenter.requestMaterialList(url);
    }

    @NonNull
    @Override
    public StorageMaterialListPresenter createPresenter() {
        return new StorageMaterialListPresenter();
    }

    @Override
    public void onLoadSuccess(StorageMaterialListBean bean, boolean isRefersh) {
        // The indicator is stopped before the null check, so an empty reply still ends the
        // refresh. When isRefersh is true the data is replaced, and when it is false the page is
        // appended.
        prvMaterialList.refreshComplete();
        if (bean != null) {
            if (isRefersh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the indicator and leave any rows already shown.
        prvMaterialList.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
