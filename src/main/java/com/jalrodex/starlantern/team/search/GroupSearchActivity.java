/*
 * Search screen for teams: the typed keyword goes to the presenter, results come back through
 * onLoadSuccess into GroupSearchAdapter, and an Apply tap opens a confirm dialog that calls
 * presenter.apply. A successful apply reruns the same search so the applied state of each row is
 * refreshed from new data.
 */
package com.jalrodex.starlantern.team.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

/**
 * 搜索队伍并申请加入
 */
public class GroupSearchActivity extends BaseMvpActivity<IGroupSearchView, GroupSearchPresenter> implements IGroupSearchView {

    private EditText etSearch;
    private TextView tvSearch;
    private PtrRecyclerView rvGroup;
    private GroupSearchAdapter groupAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_search;
    }

    @NonNull
    @Override
    public GroupSearchPresenter createPresenter() {
        return new GroupSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索队伍");
        // initView must run first, because refreshData reads etSearch; the first search then runs
        // with the field's current text.
        initView();
        refreshData();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        rvGroup = findViewById(R.id.rv_group);
        rvGroup.setMode(PtrRecyclerView.Mode.NONE);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupSearchAdapter(this);
        // The listener field is assigned by its initializer before onCreate runs, so it is
        // non-null here.
        groupAdapter.setOnClickChildListener(onClickChildListener);
        rvGroup.setAdapter(groupAdapter);
    }

    // 按输入的关键字搜索
    private void refreshData() {
        // trim() strips outer spaces, so "  abc " is searched as "abc" and a blank field as an
        // empty string.
        presenter.search(etSearch.getText().toString().trim());
    }

    @Override
    public void onLoadSuccess(GroupSearchBean groupSearchBean, boolean isFirst) {
        // isFirst is ignored; every result replaces the whole list.
        groupAdapter.setDatas(groupSearchBean);
    }

    @Override
    public void onError(int errorCode, String message) {
        XMToast.makeText(message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApplySuc() {
        XMToast.makeText("已发出申请", Toast.LENGTH_SHORT).show();
        // Re-searching with the current field text refreshes each row's applied flag.
        refreshData();
    }

    private GroupSearchAdapter.OnClickChildListener onClickChildListener = new GroupSearchAdapter.OnClickChildListener() {
        @Override
        public void onClickApply(final String teamId) {
            // teamId and the dialog are final so the inner click listeners can capture them.
            final AlertDialog alertDialog = new AlertDialog(GroupSearchActivity.this);
            alertDialog.setMessage("确认申请加入该队伍吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then sends the apply request for the captured teamId.
                    alertDialog.dismiss();
                    presenter.apply(teamId);
                }
            });
        }
    };
}
