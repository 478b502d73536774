/*
 * Shows a workshop's existing members in a pull-to-refresh list. The workshop id is read from the
 * launching link's query, and the list reloads from the first page on every resume and every
 * pull-down. Pull-up asks the presenter for the next page unless the last response marked the end.
 * Results come back through onLoadSuccess, which replaces or appends adapter data.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class JobHaveMemberActivity extends BaseMvpActivity<IJobHaveMemberView,JobHaveMemberPresenter> implements IJobHaveMemberView {
    private String workshopId;
    private PtrRecyclerView prvHaveMember;
    private HaveMemberAdapter adapter;
    /**
     * Passed to every request; the presenter leaves it out of the query when null or empty.
     */
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_havemember;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        initView();
    }

    private void initView() {
        setTitle("已有成员");
        prvHaveMember = (PtrRecyclerView) findViewById(R.id.prv_havemember);
        prvHaveMember.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestMemberList(name,workshopId);
            }

            @Override
            public void onPullUp() {
                // Once the server has reported the last page, pulling up sends no request.
                if(! presenter.isEnd()) {
                    presenter.requestMemberListMore(name,workshopId);
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        prvHaveMember.setLayoutManager(llMgr);
        // The adapter also receives the workshop id.
        adapter = new HaveMemberAdapter(this,workshopId);
        prvHaveMember.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen returns to the foreground,
        // including the first showing after onCreate.
        presenter.requestMemberList(name,workshopId);
    }

    @Override
    @NonNull
    public JobHaveMemberPresenter createPresenter() {
        return new JobHaveMemberPresenter();
    }

    @Override
    public void onLoadSuccess(HaveMemberListBean haveMemberListBean, boolean isFresh) {
        // The pull indicator is stopped first on both success and error, so it never depends on
        // whether data arrived.
        prvHaveMember.refreshComplete();
        // A null result leaves the current rows unchanged.
        if(haveMemberListBean != null) {
            if(isFresh) {
                adapter.setData(haveMemberListBean);
            } else {
                adapter.addData(haveMemberListBean);
            }
        }
    }

    @Override
    public void onError(int errorId, String desc) {
        // Errors only end the pull animation; rows already shown stay in place.
        prvHaveMember.refreshComplete();
    }
}
