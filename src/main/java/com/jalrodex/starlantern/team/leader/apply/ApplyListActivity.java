/*
 * Shows the join applications for one team, taken from the teamId query parameter, and lets the
 * leader agree to or deny each one. onCreate sets the title, builds the list in initView and then
 * asks ApplyListPresenter for the data. The presenter answers through the IApplyListView
 * callbacks. onLoadSuccess replaces the adapter contents, and a successful agree or deny reloads
 * the whole list so it matches the server after the change.
 */
package com.jalrodex.starlantern.team.leader.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

public class ApplyListActivity extends BaseMvpActivity<IApplyListView, ApplyListPresenter> implements IApplyListView {
    private final String TAG = ApplyListActivity.class.getSimpleName();

    private PtrRecyclerView rvMember;
    private ApplyListAdapter applyListAdapter;
    private String teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_apply_list;
    }

    @NonNull
    @Override
    public ApplyListPresenter createPresenter() {
        return new ApplyListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请列表");
        // teamId is stored before refreshData runs because loadData sends it as the teamId request
        // parameter.
        teamId = getQueryParameter("teamId");
        // initView has to run before refreshData, since onLoadSuccess writes into applyListAdapter
        // and that adapter is created in initView.
        initView();
        refreshData();
    }

    // 初始化视图
    private void initView() {
        rvMember = findViewById(R.id.rv_member);
        // 禁用下拉刷新和上拉加载
        rvMember.setMode(PtrRecyclerView.Mode.NONE);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        // 设置adapter
        applyListAdapter = new ApplyListAdapter(this);
        // The listener is set before the adapter is attached, because the row click handlers
        // ignore clicks while no listener is set.
        applyListAdapter.setOnClickChildListener(onClickChildListener);
        rvMember.setAdapter(applyListAdapter);
    }

    // 刷新数据
    private void refreshData() {
        presenter.loadData(teamId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(ApplyListBean applyListBean, boolean isFirst) {
        // isFirst is not used here, so every successful load replaces the whole list.
        applyListAdapter.setDatas(applyListBean);
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onAgreeSuc() {
        // The list is reloaded from the server rather than having the handled row removed locally,
        // so what is shown stays in step with the server.
        refreshData();
    }

    @Override
    public void onDenySuc() {
        refreshData();
    }

    /**
     * applyId arrives from the clicked row and is kept final so the dialog button callbacks can
     * pass it to the presenter once the leader confirms.
     */
    private ApplyListAdapter.OnClickChildListener onClickChildListener = new ApplyListAdapter.OnClickChildListener() {

        @Override
        public void onClickDeny(final String applyId) {
            // Builds a dialog whose cancel button only dismisses it and whose confirm button
            // dismisses it and then sends the denial.
            final AlertDialog alertDialog = new AlertDialog(ApplyListActivity.this);
            alertDialog.setMessage("确认拒绝该申请吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // The dialog is dismissed before the request goes out, and the result comes
                    // back later through onDenySuc.
                    presenter.deny(applyId);
                }
            });
        }

        @Override
        public void onClickAgree(final String applyId) {
            final AlertDialog alertDialog = new AlertDialog(ApplyListActivity.this);
            alertDialog.setMessage("确认同意该申请吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    presenter.agree(applyId);
                }
            });
        }
    };
}
