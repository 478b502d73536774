/*
 * Shows one worker's profile and lets the user add that worker to a workshop. The ids come from
 * the userId and workshopId query parameters. onCreate reads both before initView, because
 * initView asks the presenter for userId's detail right away. The tv_add button sends both ids to
 * the presenter's add request. Results come back through onLoadSuccess, which fills the views, and
 * onAddMemberSuc, which shows a short toast; the screen stays open after a successful add.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;

public class AddMemberItemActivity extends BaseMvpActivity<IAddMemberItemView, AddMemberItemPresenter> implements IAddMemberItemView, View.OnClickListener {

    private TextView tvAddMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_addmember_item;
    }

    private RoundedImageView rivAvatar;
    private TextView tvName;
    private TextView tvAge;
    private ImageView ivGender;
    private TextView tvBirthday;
    private TextView tvGender;
    private String userId;
    private String workshopId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be read before initView, which uses userId at once. workshopId is needed only
        // later, by goAdd.
        userId = getQueryParameter("userId");
        workshopId = getQueryParameter("workshopId");
        initView();
    }


    private void initView() {
        rivAvatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvAge = (TextView)findViewById(R.id.tv_age);
        ivGender = (ImageView)findViewById(R.id.iv_gender);
        tvBirthday = (TextView)findViewById(R.id.tv_birthday);
        tvGender = (TextView)findViewById(R.id.tv_gender);
        tvAddMember = (TextView)findViewById(R.id.tv_add);
        tvAddMember.setOnClickListener(this);
        presenter.requestMemberDetail(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                goAdd();
                break;
        }
    }

    private void goAdd() {
        presenter.requestAdd(workshopId, userId);
    }

    @Override
    public void onAddMemberSuc() {
        XMToast.makeText("添加成功", Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public AddMemberItemPresenter createPresenter() {
        return new AddMemberItemPresenter();
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onLoadSuccess(AddMemberDetailBean data, boolean loadMore) {
        if (data != null) {
            // A null or empty avatar URL leaves the layout's default image in place.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(this).load(data.getAvatar()).centerCrop().fit().into(rivAvatar);
            }
            setTitle(data.getName());
            tvName.setText("姓名："+data.getName());
            tvAge.setText("年龄："+data.getAge());
            // gender arrives as a string. parseInt maps "1" to the male icon and label and any
            // other number to female, and text that is not a number throws NumberFormatException.
            ivGender.setImageResource(Integer.parseInt(data.getGender()) == 1 ? R.drawable.ic_male_new : R.drawable.ic_female_new);
            tvGender.setText(Integer.parseInt(data.getGender()) == 1 ? "男" : "女");
            // The birthday string is shown as received, without formatting.
            tvBirthday.setText(data.getBirthday());
        }
    }
}
