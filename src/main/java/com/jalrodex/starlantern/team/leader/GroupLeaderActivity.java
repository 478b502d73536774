/*
 * Shows the user's team and lets them act on it, with GroupLeaderPresenter doing the network work
 * and calling back through IGroupLeaderView. The member list is loaded on every resume, every
 * pull-down, every NotificationEvent and after a successful kick-out or leader hand-over. Each
 * result goes to GroupLeaderAdapter and also decides whether the leader's dismiss/quit block or
 * the ordinary quit button is shown. Team actions wait for a confirm tap and use the teamId saved
 * by the last load, so a load must succeed before any of them can send a real id. A successful
 * dismiss or quit closes the activity.
 */
package com.jalrodex.starlantern.team.leader;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.umeng.NotificationEvent;
import com.jalrodex.starlantern.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 队长
 */
public class GroupLeaderActivity extends BaseMvpActivity<IGroupLeaderView, GroupLeaderPresenter> implements IGroupLeaderView, PtrRecyclerView.OnRefreshListener {

    private final String TAG = "GroupLeaderActivity";
    private PtrRecyclerView rvMember;
    private GroupLeaderAdapter memberAdapter;
    private TextView tvDismiss;
    private TextView tvQuit;
    private LinearLayout llLeader;
    /**
     * Team id from the most recent successful load; null until then, and sent with every dismiss,
     * quit, kick-out and hand-over request.
     */
    private String teamId;
    /**
     * Role from the last load; decides which of the two bottom control areas is visible.
     */
    private boolean isLeader;
    private TextView tvOrdinaryQuit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_leader;
    }

    @NonNull
    @Override
    public GroupLeaderPresenter createPresenter() {
        return new GroupLeaderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的队伍");

        // Views are found and wired before the subscriber is registered, since onEvent starts a
        // load whose result touches rvMember, llLeader and tvOrdinaryQuit.
        initRecyclerView();
        initView();

        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after coming back
        // from the invite or apply lists opened from the top row, so changes made there show up.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initRecyclerView() {
        rvMember = (PtrRecyclerView) findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onPullUp is left empty.
        rvMember.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        memberAdapter = new GroupLeaderAdapter(this);
        // Kick-out and hand-over taps from member rows are routed to clickChildListener below.
        memberAdapter.setOnClickChildListener(clickChildListener);
        rvMember.setAdapter(memberAdapter);
    }

    private void initView() {
        tvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        // Leader-only control: the confirm button asks the presenter to dismiss the whole team,
        // and success closes the screen through onDismissSuc.
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog(GroupLeaderActivity.this);
                alertDialog.setMessage(R.string.dialog_text_dismiss);
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                    }
                });
                alertDialog.setPositiveButton("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                        presenter.dismiss(teamId);
                    }
                });
            }
        });

        tvQuit = (TextView) findViewById(R.id.tv_quit);
        // Leader's quit control; it sends the same message and presenter.quit call as
        // tvOrdinaryQuit, the two differ only in which area holds them.
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog(GroupLeaderActivity.this);
                alertDialog.setMessage(R.string.dialog_text_quit);
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                    }
                });
                alertDialog.setPositiveButton("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                        presenter.quit(teamId);
                    }
                });
            }
        });

        // Both bottom areas start hidden and stay hidden until onLoadSuccess knows the user's
        // role, so no control that sends teamId can be tapped while teamId is still null.
        llLeader = (LinearLayout) findViewById(R.id.ll_leader);
        llLeader.setVisibility(View.GONE);

        tvOrdinaryQuit = (TextView) findViewById(R.id.tv_ordinary_quit);
        tvOrdinaryQuit.setVisibility(View.GONE);
        tvOrdinaryQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog(GroupLeaderActivity.this);
                alertDialog.setMessage(R.string.dialog_text_quit);
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                    }
                });
                alertDialog.setPositiveButton("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();;
                        presenter.quit(teamId);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(final GroupLeaderBean groupLeaderBean, boolean isFirst) {
        // Every successful load ends the refresh state, whether it was started by pull-down,
        // onResume or an event.
        rvMember.refreshComplete();
        // The adapter reads the role from this same bean, so the rows and the bottom controls
        // agree; isFirst is not used here.
        memberAdapter.setDatas(groupLeaderBean);
        teamId = groupLeaderBean.getTeamId();
        isLeader = groupLeaderBean.isLeader();

        // Example: after a successful hand-over the reload returns isLeader false, so the leader
        // block hides and the single quit button appears.
        if (isLeader) {
            llLeader.setVisibility(View.VISIBLE);
            tvOrdinaryQuit.setVisibility(View.GONE);
        } else {
            llLeader.setVisibility(View.GONE);
            tvOrdinaryQuit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the refresh indicator; rows, teamId and isLeader from the previous load stay
        // as they were.
        rvMember.refreshComplete();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onKickOutSuc() {
        // The user stays on this screen after a kick-out or hand-over, so the list is reloaded to
        // drop the removed member or move the leader tag.
        refreshData();
    }

    @Override
    public void onTurnOverSuc() {
        refreshData();
    }

    @Override
    public void onDismissSuc() {
        // After dismissing or leaving, the user no longer belongs to this team, so the screen
        // closes instead of reloading.
        finish();
    }

    @Override
    public void onQuitSuc() {
        finish();
    }

    /**
     * Receives row taps from the adapter. Each handler builds a confirmation naming the member,
     * and its confirm button sends that member's userId together with the current teamId to the
     * presenter.
     */
    private GroupLeaderAdapter.OnClickChildListener clickChildListener = new GroupLeaderAdapter.OnClickChildListener() {
        @Override
        public void onClickOut(final String userId, final String userName) {
            final AlertDialog alertDialog = new AlertDialog(GroupLeaderActivity.this);
            alertDialog.setMessage("你正在将" + userName + "踢出队伍,确认吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();;
                }
            });
            alertDialog.setPositiveButton("确认",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();;
                    presenter.kickOut(teamId, userId);
                }
            });
        }

        @Override
        public void onClickUp(final String userId, final String userName) {
            final AlertDialog alertDialog = new AlertDialog(GroupLeaderActivity.this);
            alertDialog.setMessage("你将队长交给" + userName + ",确认吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();;
                }
            });
            alertDialog.setPositiveButton("确认",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();;
                    presenter.turnOver(teamId, userId);
                }
            });

        }
    };

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // Any NotificationEvent triggers a reload, whatever it carries; under EventBus's default
        // thread mode this runs on the thread that posted the event.
        presenter.loadData();
    }
}
