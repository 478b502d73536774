/*
 * Shows the pending team invitations in a pull-to-refresh list and lets the user accept or refuse
 * each one. The adapter reports a tapped row's invite id through clickChildListener. A confirm
 * dialog then calls the presenter, and the presenter answers through the IGroupListView callbacks
 * below. Loading, accepting and refusing all report failure to the same onError. A refusal reloads
 * the list, while an acceptance opens the team dashboard URI, posts GroupListAgreeEvent and closes
 * this screen.
 */
package com.jalrodex.starlantern.team.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public class GroupListActivity extends BaseMvpActivity<IGroupListView, GroupListPresenter> implements IGroupListView, PtrRecyclerView.OnRefreshListener {
    private final String TAG = "GroupListActivity";

    private PtrRecyclerView rvGroup;
    private GroupListAdapter groupAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @NonNull
    @Override
    public GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("邀请列表");

        // The adapter and refresh listener must exist before the first load, since onLoadSuccess
        // writes into both groupAdapter and rvGroup.
        initRecyclerView();

        refreshData();
    }

    /**
     * Single entry point for loading, used on create, on pull-down and after a refusal succeeds.
     */
    private void refreshData() {
        presenter.loadData();

    }

    private void initRecyclerView() {
        rvGroup = (PtrRecyclerView) findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setRefreshListener(this);
        // Only pull-down is enabled, which matches onPullUp doing nothing; the list is never
        // paged.
        rvGroup.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        groupAdapter = new GroupListAdapter(this);
        // The listener is set before the adapter is attached so that every bound row can forward
        // its agree and deny taps.
        groupAdapter.setOnClickChildListener(clickChildListener);
        rvGroup.setAdapter(groupAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onLoadSuccess(GroupListBean groupListBean, boolean isRefresh) {
        rvGroup.refreshComplete();
        groupAdapter.setDatas(groupListBean);
    }

    @Override
    public void onError(int errorCode, String message) {
        // Called for failures of loading, accepting and refusing alike, so the refresh indicator
        // is stopped in every case; codes other than 9006 get no further handling.
        rvGroup.refreshComplete();
        if (errorCode == 9006) {//该用户已有团队
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setMessage("你已经有队伍,确认进入队伍?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Declining leaves this screen as well, not just the dialog.
                    GroupListActivity.this.finish();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Unlike onAgreeSuc, this path keeps the activity open and posts no event.
                    UriDispatcher.getInstance().dispatch(GroupListActivity.this, "jalrodex://workerTeamDashboard");
                }
            });
        }
    }

    @Override
    public void onAgreeSuc() {
        // The dashboard is opened and other listeners are told through the default EventBus before
        // this list is closed.
        UriDispatcher.getInstance().dispatch(this, "jalrodex://workerTeamDashboard");
        EventBus.getDefault().post(new GroupListAgreeEvent());
        finish();
    }

    @Override
    public void onDenySuc() {
        // A refused invitation is dropped by reloading from the server rather than by removing the
        // row locally.
        refreshData();
    }

    /**
     * Each callback builds a confirm dialog whose positive button is the only path to
     * presenter.agree or presenter.deny; cancelling just dismisses it. inviteId is final so the
     * button listeners can capture it.
     */
    private GroupListAdapter.OnClickChildListener clickChildListener = new GroupListAdapter.OnClickChildListener() {
        @Override
        public void onClickAgree(final String inviteId) {
            final AlertDialog alertDialog = new AlertDialog(GroupListActivity.this);
            alertDialog.setMessage("确认同意该邀请吗?");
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
                    presenter.agree(inviteId);
                }
            });
        }

        @Override
        public void onClickDeny(final String inviteId) {
            final AlertDialog alertDialog = new AlertDialog(GroupListActivity.this);
            alertDialog.setMessage("确认拒绝该邀请吗?");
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
                    presenter.deny(inviteId);
                }
            });
        }
    };
}
