/*
 * Team entry screen offering three choices: create a team, search for teams, or open the team
 * list. Search and list are dispatched as internal URIs, and create runs only after the user
 * confirms. GroupHomePresenter loads team data on every resume and on each NotificationEvent, and
 * the invitation badge in that data toggles a dot view. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. While registered, a GroupListAgreeEvent closes this
 * screen.
 */
package com.jalrodex.starlantern.team;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.team.list.GroupListAgreeEvent;
import com.jalrodex.starlantern.umeng.NotificationEvent;
import com.jalrodex.starlantern.widget.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：团队入口
 */
public class GroupHomeActivity extends BaseMvpActivity<IGroupHomeView, GroupHomePresenter> implements IGroupHomeView, View.OnClickListener {

    private LinearLayout llCreate;
    private LinearLayout llSearch;
    private LinearLayout llList;
    private View viewDot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_home;
    }

    @Override
    @NonNull
    public GroupHomePresenter createPresenter() {
        return new GroupHomePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("队伍");
        initView();
        // Registration comes after initView, so an event delivered right away already finds the
        // views bound.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        llCreate = (LinearLayout) findViewById(R.id.ll_create);
        llCreate.setOnClickListener(this);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);
        llList = (LinearLayout) findViewById(R.id.ll_list);
        llList.setOnClickListener(this);
        viewDot = findViewById(R.id.view_dot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the badge dot after the user returns from the search
        // or list screens.
        presenter.loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus no longer
        // delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create:
                // The dialog is final so the anonymous button listeners can dismiss it. Only the
                // positive button goes on to presenter.create.
                final AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.setMessage("确认创建队伍?");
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
                        presenter.create();
                    }
                });
                break;
            case R.id.ll_search:
                UriDispatcher.getInstance().dispatch(this, "jalrodex://groupSearch");
                break;
            case R.id.ll_list:
                UriDispatcher.getInstance().dispatch(this, "jalrodex://groupList");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadSuccess(GroupHomeBean groupHomeBean, boolean isRefresh) {
        // The dot is visible only when the bean and its invitation are both present and the badge
        // is nonzero. For example, a badge of 3 makes the dot VISIBLE, while a badge of 0 or a
        // missing invitation makes it GONE.
        if (groupHomeBean != null && groupHomeBean.getInvitation() != null && groupHomeBean.getInvitation().getBadge() != 0) {
            viewDot.setVisibility(View.VISIBLE);
        } else {
            viewDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Both create and loadData forward failures here, so code 9006 from either request builds
        // this dialog. Other codes are ignored.
        if (code == 9006) {
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setMessage("你已经有队伍,确认进入队伍?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Cancelling leaves the team entry screen altogether instead of returning to
                    // it.
                    GroupHomeActivity.this.finish();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Confirming moves to the team dashboard URI, while this screen stays open
                    // underneath.
                    UriDispatcher.getInstance().dispatch(GroupHomeActivity.this, "jalrodex://workerTeamDashboard");
                }
            });
        }
    }

    @Subscribe
    public void onEvent(GroupListAgreeEvent groupListAgreeEvent) {
        // Agreeing to join a team elsewhere closes this entry screen.
        finish();
    }

    /**
     * 创建队伍成功
     */
    @Override
    public void onCreateGroupSuc() {
        XMToast.makeText("创建成功", Toast.LENGTH_SHORT).show();
        // Finishing after the dispatch keeps the back button from returning to the entry screen
        // once a team exists.
        UriDispatcher.getInstance().dispatch(this, "jalrodex://workerTeamDashboard");
        finish();
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // A push notification triggers the same reload as onResume, which updates the badge dot
        // while the screen is visible.
        presenter.loadData();
    }
}
