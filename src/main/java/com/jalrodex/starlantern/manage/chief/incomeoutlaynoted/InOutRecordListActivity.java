/*
 * Screen that lists income and expense records, with pull-down refresh and pull-up paging. The
 * first load and every pull go through InOutRecordListPresenter, whose replies come back to
 * onLoadSuccess. There a refresh replaces the adapter's rows and a later page is appended. The
 * title bar's add button opens the record-bill route. A RecordBillEvent received over EventBus
 * triggers a reload from the first page; the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill.RecordBillEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收支记录列表
 */
public class InOutRecordListActivity extends BaseMvpActivity<IInOutRecordListView, InOutRecordListPresenter> implements IInOutRecordListView, PtrRecyclerView.OnRefreshListener {
    private PtrRecyclerView prvInoutRecordList;
    private InOutRecordListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inoutrecordlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come before refreshData, because the load's callbacks use the list view
        // and adapter that initView creates.
        initView();
        refreshData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("收支记录");
        titleBar.setRightImage(R.drawable.ic_add_white);
        // Navigation goes through UriDispatcher by route string, so no result comes back to this
        // screen directly; the list reload relies on onEvent instead.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收支记录列表 添加入账页面
                UriDispatcher.getInstance().dispatch(InOutRecordListActivity.this, "jalrodex://recordBill");
            }
        });
        prvInoutRecordList = (PtrRecyclerView) findViewById(R.id.prv_inoutrecordlist);
        prvInoutRecordList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is the refresh listener, so pull-down and pull-up arrive at onPullDown and
        // onPullUp.
        prvInoutRecordList.setRefreshListener(this);
        adapter = new InOutRecordListAdapter(this);
        prvInoutRecordList.setAdapter(adapter);
    }

    private void refreshData() {
        presenter.loadData();
    }

    @NonNull
    @Override
    public InOutRecordListPresenter createPresenter() {
        return new InOutRecordListPresenter();
    }

    @Override
    public void onLoadSuccess(InOutRecordListBean response, boolean isRefresh) {
        // The pull indicator is stopped before the rows change, both for a full refresh and for an
        // appended page.
        prvInoutRecordList.refreshComplete();
        // isRefresh is true for presenter.loadData and false for loadDataMore, so the first page
        // replaces the rows and later pages add to them.
        if (isRefresh) {
            adapter.setDatas(response);
        } else {
            adapter.addDatas(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Stops the pull indicator; rows already shown stay as they were.
        prvInoutRecordList.refreshComplete();
    }

    @Override
    public void onPullDown() {
        // A pull-down asks for the first page again; once that reply arrives, the presenter
        // replaces its stored paging values with the new ones.
        refreshData();
    }

    @Override
    public void onPullUp() {
        // Sends no request once the presenter reports the last page, and only stops the indicator.
        if (!presenter.isEnd()) {
            presenter.loadDataMore();
        } else {
            prvInoutRecordList.refreshComplete();
        }
    }

    // 收支记录列表 添加入账记录返回后  刷新列表
    @Subscribe
    public void onEvent(RecordBillEvent event) {
        // Reloads from the first page, so rows gathered by earlier paging are replaced.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep this activity
        // and go on delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
