/*
 * Screen that lists materials. On creation it sets the title, gives the PtrRecyclerView a vertical
 * LinearLayoutManager and a MaterialListAdapter, and then asks its presenter to load the list. The
 * presenter answers through onLoadSuccess, which hands the bean to the adapter, or through
 * onError.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class MaterialListActivity extends BaseMvpActivity<IMaterialListView, MaterialListPresenter> implements IMaterialListView {

    private PtrRecyclerView prvMaterialList;
    private MaterialListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_materiallist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView reads the views and the presenter, so it runs only after super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("原料列表");
        prvMaterialList = (PtrRecyclerView) findViewById(R.id.prv_materiallist);
        prvMaterialList.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvMaterialList.setLayoutManager(llMgr);
        adapter = new MaterialListAdapter(this);
        prvMaterialList.setAdapter(adapter);
        presenter.requestMaterailList();
    }

    @Override
    @NonNull
    public MaterialListPresenter createPresenter() {
        return new MaterialListPresenter();
    }

    @Override
    public void onLoadSuccess(MaterialListBean bean, boolean reloadData) {
        // A null bean is ignored and the previous rows stay. reloadData is not consulted, so each
        // non-null bean replaces the whole list.
        if (bean != null) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

}
