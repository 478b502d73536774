/*
 * Shows the members of the user's current team under a header row, and offers a quit button behind
 * a confirm dialog. The presenter's dashboard load fills the adapter and records teamId, which the
 * quit request later sends. A successful quit closes the screen, and pull-down reloads the same
 * data.
 */
package com.jalrodex.starlantern.team.ordinary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

public class GroupOrdinaryActivity extends BaseMvpActivity<IGroupOrdinaryView, GroupOrdinaryPresenter> implements IGroupOrdinaryView, PtrRecyclerView.OnRefreshListener {
    private final String TAG = "GroupOrdinaryActivity";

    private PtrRecyclerView rvMember;
    private TextView tvQuit;
    private GroupOrdinaryAdapter memberAdapter;
    /**
     * Taken from the last successful load; it is null until one has arrived, and that null is what
     * quit would send.
     */
    private String teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_ordinary;
    }

    @NonNull
    @Override
    public GroupOrdinaryPresenter createPresenter() {
        return new GroupOrdinaryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的队伍");

        // rvMember and memberAdapter must exist before loadData, because its callbacks write into
        // them.
        initRecyclerView();

        initView();

        presenter.loadData();
    }

    private void initRecyclerView() {
        rvMember = (PtrRecyclerView) findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setRefreshListener(this);
        memberAdapter = new GroupOrdinaryAdapter(this);
        rvMember.setAdapter(memberAdapter);
    }

    private void initView() {
        tvQuit = (TextView) findViewById(R.id.tv_quit);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog(GroupOrdinaryActivity.this);
                alertDialog.setMessage(R.string.dialog_text_quit);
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
                        // teamId is read when the user confirms, so it reflects the most recent
                        // load rather than the value when the button was set up.
                        presenter.quit(teamId);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPullDown() {
        presenter.loadData();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onLoadSuccess(GroupOrdinaryBean groupOrdinaryBean, boolean isRefresh) {
        rvMember.refreshComplete();
        memberAdapter.setDatas(groupOrdinaryBean);
        // Updated on every successful load, including pull-down refreshes.
        teamId = groupOrdinaryBean.getTeamId();

    }

    @Override
    public void onError(int errorCode, String message) {
        // Failures of both loading and quitting end here; only the refresh indicator is stopped
        // and no message is shown.
        rvMember.refreshComplete();
    }

    @Override
    public void onQuitSuc() {
        finish();
    }
}
