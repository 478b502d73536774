/*
 * Shows one list of workshops, fetched from one of three endpoints picked by the host of the
 * launching URI. The presenter loads the list when the screen resumes, when the user pulls down,
 * and when a NotificationEvent arrives on the default EventBus; each result replaces the adapter's
 * data wholesale. onLoadSuccess and onError both end the pull-down indicator, so a failed load
 * still releases it. The activity registers on the EventBus in onCreate and unregisters in
 * onDestroy, so events only reach it between those two calls.
 */
package com.jalrodex.starlantern.manage.basicmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.umeng.NotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * **************************************
 * 功能描述： 车间工作内容列表页：区分岗位流程/派活列表/完工确认
 * {@link #HOST_JOB_PROCESS}
 * {@link #HOST_TASK_ASIGN}
 * {@link #HOST_TASK_FINISH}
 * **************************************
 */

public class WorkShopListActivity extends BaseMvpActivity<IWorkShopListView, WorkShopListPresenter>
        implements IWorkShopListView {


    /**
     * Host names that onCreate matches against the launching URI; each selects the entry of urls
     * at the same position, 0 to 2.
     */
    public static final String HOST_JOB_PROCESS = "leaderProfession";
    public static final String HOST_TASK_ASIGN = "leaderTask";
    public static final String HOST_TASK_FINISH = "leaderTaskConfirm";
    private PtrRecyclerView prvJobProcess;
    private String url;
    private String[] urls = new String[]{
            "https://app.workshop-hub.example/leader_profession/workshops",
            "https://app.workshop-hub.example/leader_allocate/mine",
            "https://app.workshop-hub.example/leader_task/workshops"
    };
    private WorkShopListAdapter adapter;
    private String hostUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_processf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host other than the three constants leaves url null, and that null is what every
        // later request passes to the presenter.
        hostUrl = getIntent().getData().getHost();
        if (hostUrl.equals(HOST_JOB_PROCESS)) {
            url = urls[0];
        } else if (hostUrl.equals(HOST_TASK_ASIGN)) {
            url = urls[1];
        } else if (hostUrl.equals(HOST_TASK_FINISH)) {
            url = urls[2];
        }
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("车间列表");
        prvJobProcess = findViewById(R.id.prv_job_processf);
        prvJobProcess.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        prvJobProcess.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestWorkShopList(url);
            }

            @Override
            public void onPullUp() {

            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvJobProcess.setLayoutManager(llMgr);
        adapter = new WorkShopListAdapter(this);
        prvJobProcess.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show as well as on every return to the foreground, so changes made on
        // other screens are picked up by a fresh fetch.
        presenter.requestWorkShopList(url);
    }

    @NonNull
    @Override
    public WorkShopListPresenter createPresenter() {
        return new WorkShopListPresenter();
    }

    @Override
    public void onLoadSuccess(WorkShopListBean bean, boolean isRefresh) {
        prvJobProcess.refreshComplete();
        if (bean != null) {
            // A null bean keeps the old rows; isRefresh is not read, since each load replaces the
            // whole list.
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        prvJobProcess.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        presenter.requestWorkShopList(url);
    }
}
