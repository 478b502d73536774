/*
 * Shows one job application, loaded by the applyId query parameter as soon as the views are bound.
 * Its accept and refuse buttons pass the same applyId to JobApplyItemPresenter. The loaded detail
 * fills the avatar, title, name, age, birthday and gender. onApplySuc and onApplyRefuse both post
 * a JobApplyEvent on the default EventBus before finishing, which makes a registered
 * JobApplyActivity reload its list.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;

public class JobApplyItemActivity extends BaseMvpActivity<IJobApplyItemView, JobApplyItemPresenter> implements IJobApplyItemView, View.OnClickListener {

    private RoundedImageView rivAvatar;
    private TextView tvName;
    private TextView tvAge;
    private ImageView ivGender;
    private TextView tvBirthday;
    private TextView tvGender;
    private TextView tvAgree;
    private TextView tvRefuse;
    /**
     * Read once in onCreate and used unchanged for the detail, accept and refuse requests.
     */
    private String applyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_apply_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyId = getQueryParameter("applyId");
        initView();
    }

    private void initView() {
        rivAvatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        ivGender = (ImageView) findViewById(R.id.iv_gender);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvRefuse.setOnClickListener(this);
        // Sent only after every view is found, because onLoadSuccess writes into them.
        presenter.requestApplyDetail(applyId);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id decides which request is sent.
        switch (v.getId()) {
            case R.id.tv_agree:
                goAgree();
                break;
            case R.id.tv_refuse:
                goRefuse();
                break;
        }
    }

    private void goAgree() {
        presenter.requestApplySuc(applyId);
    }

    private void goRefuse() {
        presenter.requestApplyFail(applyId);

    }

    @NonNull
    @Override
    public JobApplyItemPresenter createPresenter() {
        return new JobApplyItemPresenter();
    }

    @Override
    public void onLoadSuccess(ApplyDetailBean response, boolean isRefresh) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getAvatar())) {
                Picasso.with(this).load(response.getAvatar()).centerCrop().fit().into(rivAvatar);
            }
            // The title shows the applicant's name rather than a fixed heading.
            setTitle(response.getName());
            tvName.setText("姓名：" + response.getName());
            tvAge.setText("年龄：" + response.getAge());
            // Gender 1 means male for both the icon and the text below, and any other value shows
            // female.
            ivGender.setImageResource(response.getGender() == 1 ? R.drawable.ic_male_new : R.drawable.ic_female_new);
            tvBirthday.setText(response.getBirthday());
            tvGender.setText(response.getGender() == 1 ? "男" : "女");
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onApplySuc() {
        // Posted before finish, and with the default thread mode the list's reload request starts
        // during this post.
        EventBus.getDefault().post(new JobApplyEvent());
        finish();
    }

    @Override
    public void onApplyRefuse() {
        EventBus.getDefault().post(new JobApplyEvent());
        finish();
    }
}
