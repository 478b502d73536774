/*
 * Shows the list of stored materials in a vertical list and reloads it whenever a
 * ModifyMaterialSucEvent is posted. onCreate registers with the default EventBus before initView,
 * and initView builds the list, attaches the adapter and starts the first request. onDestroy
 * unregisters from the EventBus. Successful non-null results replace the adapter's data, and this
 * screen does nothing with errors.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ModifyMaterialSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinishedMaterialListActivity extends BaseMvpActivity<IFinishedMaterialListView,FinishedMaterialListPresenter>
        implements IFinishedMaterialListView {

    private PtrRecyclerView prvFinishedMaterialList;

    private FinishedMaterialListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finishedmateriallist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so events are only received
        // while the activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("已入库原料列表");
        prvFinishedMaterialList = (PtrRecyclerView) findViewById(R.id.prv_finish_materiallist);
        // Mode.NONE turns off pull actions, so the list reloads only on creation and on the modify
        // event.
        prvFinishedMaterialList.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvFinishedMaterialList.setLayoutManager(llMgr);
        adapter = new FinishedMaterialListAdapter(this);
        prvFinishedMaterialList.setAdapter(adapter);
        presenter.requestFinishedStorageList();
    }

    @Subscribe
    public void onEvent(ModifyMaterialSucEvent event) {
        // Posted after a material is modified; fetching the whole list again brings its rows up to
        // date.
        presenter.requestFinishedStorageList();
    }

    @NonNull
    @Override
    public FinishedMaterialListPresenter createPresenter() {
        return new FinishedMaterialListPresenter();
    }

    @Override
    public void onLoadSuccess(FinishedMaterialListBean bean, boolean refresh) {
        // A null bean leaves the rows currently shown unchanged.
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
