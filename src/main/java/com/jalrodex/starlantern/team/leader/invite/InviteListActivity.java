/*
 * Lists the workers the team leader can invite and sends an invitation for the one picked.
 * onCreate reads teamId from the query parameters, builds the list in initView and asks
 * InviteListPresenter to load the candidates, which onLoadSuccess passes into InviteListAdapter. A
 * row tap goes through onClickChildListener to a confirm step. A successful invite shows a short
 * toast and reloads the list. teamId is used only when sending an invitation, not when loading the
 * list.
 */
package com.jalrodex.starlantern.team.leader.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

public class InviteListActivity extends BaseMvpActivity<IInviteListView, InviteListPresenter> implements IInviteListView {
    private final String TAG = InviteListActivity.class.getSimpleName();

    private PtrRecyclerView rvMember;
    private InviteListAdapter memberAdapter;
    private String teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_invite_list;
    }

    @NonNull
    @Override
    public InviteListPresenter createPresenter() {
        return new InviteListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请列表");
        // Kept for presenter.invite, which sends it together with the chosen userId.
        teamId = getQueryParameter("teamId");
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
        memberAdapter = new InviteListAdapter(this);
        memberAdapter.setOnClickChildListener(onClickChildListener);
        rvMember.setAdapter(memberAdapter);
    }

    // 刷新数据
    private void refreshData() {
        // No teamId is passed here, because the candidate request is made without parameters.
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(InviteListBean inviteListBean, boolean isFirst) {
        memberAdapter.setDatas(inviteListBean);
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onInviteSuc() {
        // A toast followed by a full reload, so the list shows whatever the server returns after
        // the invitation.
        XMToast.makeText("已发出邀请", Toast.LENGTH_SHORT).show();
        refreshData();
    }

    /**
     * userId is kept final so the confirm callback can send it along with the activity's teamId.
     */
    private InviteListAdapter.OnClickChildListener onClickChildListener = new InviteListAdapter.OnClickChildListener() {
        @Override
        public void onClickInvite(final String userId) {
            final AlertDialog alertDialog = new AlertDialog(InviteListActivity.this);
            alertDialog.setMessage("确认邀请加入吗?");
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
                    presenter.invite(teamId, userId);
                }
            });
        }
    };
}
