/*
 * Lists job applications for the workshop named by the workshopId query parameter, with pull-down
 * reload and pull-up paging through JobApplyPresenter. The screen stays registered on the default
 * EventBus for its whole lifetime. Each JobApplyEvent, such as the one JobApplyItemActivity posts
 * after an accept or a refuse, reloads page one. onLoadSuccess replaces the adapter data or
 * appends to it depending on isRefresh.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobApplyActivity extends BaseMvpActivity<IJobApplyView, JobApplyPresenter> implements IJobApplyView {

    private PtrRecyclerView prvJobApply;
    private JobApplyAdapter adapter;
    private String workshopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jobapply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        // Registered before initView starts the first request, and paired with unregister in
        // onDestroy so the bus does not deliver events to this screen after it is destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("入职申请");

        prvJobApply = (PtrRecyclerView) findViewById(R.id.prv_jobapply);
        prvJobApply.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestApplyList(workshopId);
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.requestApplyListMore(workshopId);
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvJobApply.setLayoutManager(llMgr);
        adapter = new JobApplyAdapter(this);
        prvJobApply.setAdapter(adapter);
        // The first load runs once, at creation. There is no reload on resume, so later refreshes
        // come from pulls or events.
        presenter.requestApplyList(workshopId);
    }

    @NonNull
    @Override
    public JobApplyPresenter createPresenter() {
        return new JobApplyPresenter();
    }

    @Override
    public void onLoadSuccess(JobApplyListBean response, boolean isRefresh) {
        prvJobApply.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                adapter.setData(response);
            } else {
                adapter.addData(response);
            }
        }
    }

    @Subscribe
    public void onEvent(JobApplyEvent jobApplyEvent) {
        presenter.requestApplyList(workshopId);
    }

    @Override
    public void onError(int code, String message) {
        prvJobApply.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
