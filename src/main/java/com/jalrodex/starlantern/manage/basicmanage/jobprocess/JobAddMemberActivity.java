/*
 * Shows a searchable, paged list of workers for the workshop whose workshopId comes from the
 * launch query. Each edit of the search box and each resume reload page one through
 * JobAddMemberPresenter, filtered by the current name, and pulling up fetches further pages until
 * the presenter reports the end. Results come back through onLoadSuccess, which replaces the
 * adapter's list on a refresh and appends to it otherwise. Both onLoadSuccess and onError stop the
 * pull indicator.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class JobAddMemberActivity extends BaseMvpActivity<IJobAddMemberView, JobAddMemberPresenter> implements IJobAddMemberView, View.OnClickListener, TextWatcher {

    private FrameLayout flSearch;
    private EditText etSearchContent;
    private PtrRecyclerView prvAddMember;
    private JobAddMemberAdapter adapter;
    /**
     * Holds the last search text. It stays null until the user types, and while it is null the
     * full, unfiltered list is requested.
     */
    private String name;
    private String workshopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_addmember;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView runs, because initView hands it to the adapter for building
        // item links.
        workshopId = getQueryParameter("workshopId");
        initView();
    }

    private void initView() {
        setTitle("增加成员");

        flSearch = (FrameLayout) findViewById(R.id.fl_search);
        flSearch.setOnClickListener(this);
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        etSearchContent.addTextChangedListener(this);
        prvAddMember = (PtrRecyclerView) findViewById(R.id.prv_addMember);
        prvAddMember.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestMemberList(name);
            }

            @Override
            public void onPullUp() {
                // isEnd holds the flag from the last page received, so no request is sent once the
                // final page has loaded.
                if (!presenter.isEnd()) {
                    presenter.requestMemberListMore(name);
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvAddMember.setLayoutManager(llMgr);
        adapter = new JobAddMemberAdapter(this, workshopId);
        prvAddMember.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the box, restarts from page one, and an empty name sends
        // no filter.
        name = s.toString();
        presenter.requestMemberList(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, because onResume follows onCreate and initView makes no
        // request of its own.
        presenter.requestMemberList(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @NonNull
    @Override
    public JobAddMemberPresenter createPresenter() {
        return new JobAddMemberPresenter();
    }

    @Override
    public void onLoadSuccess(AddMemberListBean response, boolean isRefresh) {
        // Called before the null check so the pull indicator stops even when no data came back.
        prvAddMember.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                adapter.setData(response);
            } else {
                adapter.addData(response);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        prvAddMember.refreshComplete();
    }
}
