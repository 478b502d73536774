package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.umeng.NotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobProcessFItemActivity extends BaseMvpActivity<IJobProcessFItemView, JobProcessFItemPresenter> implements IJobProcessFItemView,View.OnClickListener {
    private LinearLayout llJobApply;
    private LinearLayout llJobAddMember;
    private LinearLayout llJobHaveMember;
    private FrameLayout flCount;
    private TextView tvJobApplyNum;
    private String workshopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jobprocessfitem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workshopId = getQueryParameter("workshopId");
        initView();
        // Registration comes after initView, so any event that triggers a reload finds the badge
        // views already bound.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("职位处理");
        llJobApply = (LinearLayout) findViewById(R.id.ll_job_apply);
        llJobApply.setOnClickListener(this);
        flCount = (FrameLayout) findViewById(R.id.fl_count);
        tvJobApplyNum = (TextView) findViewById(R.id.tv_job_apply_num);
        llJobAddMember = (LinearLayout) findViewById(R.id.ll_job_addmemdber);
        llJobAddMember.setOnClickListener(this);
        llJobHaveMember = (LinearLayout) findViewById(R.id.ll_job_havemember);
        llJobHaveMember.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no workshop id there is nothing to query, so the badge keeps its layout state.
        if(!TextUtils.isEmpty(workshopId)) {
            presenter.requestUnResolveNum(workshopId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_job_apply:
                goJobApply();
                break;
            case R.id.ll_job_addmemdber:
                goAddMember();
                break;
            case R.id.ll_job_havemember:
                goHaveMember();
                break;
        }
    }
    /**
     * 跳转到职位申请列表页
     */
    private void goJobApply() {
        // The id is concatenated into the link unencoded, and the dispatcher resolves the link to
        // the target screen.
        String applyLink = "jalrodex://jobApply?workshopId=" + workshopId;
        UriDispatcher.getInstance().dispatch(this, applyLink);
    }

    /**
     * 添加成员
     */
    private void goAddMember() {
        String addLink = "jalrodex://jobAddMember?workshopId=" + workshopId;
        UriDispatcher.getInstance().dispatch(this, addLink);
    }

    /**
     * 已有成员
     */
    private void goHaveMember() {
        String link = "jalrodex://jobHaveMember?workshopId=" + workshopId;
        UriDispatcher.getInstance().dispatch(this, link);
    }



    @Override
    @NonNull
    public JobProcessFItemPresenter createPresenter() {
        return new JobProcessFItemPresenter();
    }

    @Override
    public void onLoadSuccess(JobProcessItemBean jobProcessItemBean, boolean isFresh) {
        if(jobProcessItemBean != null) {
            // parseInt throws NumberFormatException if the badge is null or not a decimal integer,
            // for example "3a".
            int badge = Integer.parseInt(jobProcessItemBean.getBadge());
            // A badge of "0" hides the counter, while "3" shows it.
            flCount.setVisibility(badge == 0 ? View.GONE : View.VISIBLE);
            if(flCount.getVisibility() == View.VISIBLE) {
                tvJobApplyNum.setText(jobProcessItemBean.getBadge());
                // Only when the counter is visible is the id replaced with the server's value, for
                // example int 12 becoming "12". Later links and refreshes then use that value.
                workshopId = "" + jobProcessItemBean.getWorkshopId();
            }
        }
    }

    /**
     * Failures are ignored, so the badge keeps whatever it last showed.
     */
    @Override
    public void onError(int errorId, String desc) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh runs for each NotificationEvent posted to the default bus while this activity is
     * registered.
     */
    @Subscribe
    public void onEvent(NotificationEvent event) {
        if(!TextUtils.isEmpty(workshopId)) {
            presenter.requestUnResolveNum(workshopId);
        }
    }
}
