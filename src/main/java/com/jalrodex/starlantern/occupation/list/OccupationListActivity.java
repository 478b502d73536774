/*
 * Lists the workshops the user can apply to and sends applications. onCreate sets up the recycler
 * and adapter, then loads through OccupationListPresenter. Load replies replace the adapter's
 * data. A tap on an item's apply button goes from the adapter, through onClickChildListener, to
 * presenter.apply. A successful application reloads the list, so each row's applied state is shown
 * fresh.
 */
package com.jalrodex.starlantern.occupation.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

/**
 * 申请职业
 */
public class OccupationListActivity extends BaseMvpActivity<IOccupationListView,OccupationListPresenter> implements IOccupationListView, PtrRecyclerView.OnRefreshListener {

    private final String TAG = OccupationListActivity.class.getSimpleName();

    private PtrRecyclerView rvOccupation;

    private OccupationListAdapter occupationAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupation_list;
    }

    @NonNull
    @Override
    public OccupationListPresenter createPresenter() {
        return new OccupationListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请职业");
        initRecyclerView();
        refreshDatas();
    }

    private void initRecyclerView() {
        rvOccupation = (PtrRecyclerView) findViewById(R.id.rv_occupation);
        rvOccupation.setLayoutManager(new LinearLayoutManager(this));
        // Mode.NONE is set on PtrRecyclerView here. onPullDown, however, still calls refreshDatas
        // if it fires.
        rvOccupation.setMode(PtrRecyclerView.Mode.NONE);
        rvOccupation.setRefreshListener(OccupationListActivity.this);

        occupationAdapter = new OccupationListAdapter(this);
        // The listener field is set where it is declared, so it already exists when this runs
        // during onCreate.
        occupationAdapter.setOnClickChildListener(onClickChildListener);
        rvOccupation.setAdapter(occupationAdapter);
    }

    private void refreshDatas() {
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(OccupationListBean occupationBean, boolean fromCache) {
        // refreshComplete runs on both success and error, so a refresh indicator is stopped
        // whatever the outcome.
        rvOccupation.refreshComplete();
        occupationAdapter.setDatas(occupationBean);
    }

    @Override
    public void onError(int code, String message) {
        rvOccupation.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshDatas();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onApplySuc() {
        // Reloads the list after an application, so the row just applied for shows its applied
        // state.
        refreshDatas();
    }

    /* ========================================  OccupationListAdapter.ClickChildListener ================================== */
    private OccupationListAdapter.OnClickChildListener onClickChildListener = new OccupationListAdapter.OnClickChildListener() {
        @Override
        public void onClickApply(String workshopChiefId) {
            presenter.apply(workshopChiefId);
        }
    };

}
