/*
 * Shows one occupation record as a profile card, or a placeholder with an apply link when there is
 * none. onCreate binds the views first and then asks OccupationPresenter to load. The presenter
 * answers through onLoadSuccess or onError, and these choose between the card's scroll view and
 * the placeholder layout. Both start hidden, so until a reply arrives the screen shows neither.
 * Tapping the apply entry routes to the occupation list screen.
 */
package com.jalrodex.starlantern.occupation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

/**
 * 职业
 */
public class OccupationActivity extends BaseMvpActivity<IOccupationView,OccupationPresenter> implements IOccupationView,View.OnClickListener {

    private final String TAG = OccupationActivity.class.getSimpleName();

    private ImageView ivBack;
    private ScrollView scrollView;
    private RoundedImageView ivAvatar;
    private ImageView ivGender;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvBelongTo;
    private TextView tvManager;
    private TextView tvTime;
    private TextView tvDesc;
    private LinearLayout llNull; // 未领取职业显示的布局
    private TextView tvApply; // 申请职业的入口布局

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupation;
    }

    @NonNull
    @Override
    public OccupationPresenter createPresenter() {
        return new OccupationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData, because the presenter's callbacks write straight into
        // these view fields.
        initView();
        presenter.loadData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Hidden until the load reply decides whether the card or the placeholder appears.
        scrollView.setVisibility(View.GONE);
        ivAvatar = (RoundedImageView) findViewById(R.id.iv_avatar);
        ivGender = (ImageView) findViewById(R.id.iv_gender);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvBelongTo = (TextView) findViewById(R.id.tv_belong_to);
        tvManager = (TextView) findViewById(R.id.tv_manager);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDesc = (TextView) findViewById(R.id.tv_desc);

        llNull = (LinearLayout) findViewById(R.id.ll_occupation_null);
        llNull.setVisibility(View.GONE);

        tvApply = (TextView) findViewById(R.id.tv_apply);
        // The activity is the click listener, and onClick tells the apply entry apart by its view
        // id.
        tvApply.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(OccupationBean occupationBean, boolean fromCache) {
        // A record with no join date counts as having no occupation. For example, a bean whose
        // joinDate is null or "" shows the placeholder instead of the card.
        if(occupationBean == null || TextUtils.isEmpty(occupationBean.getJoinDate())){
            scrollView.setVisibility(View.GONE);
            llNull.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            llNull.setVisibility(View.GONE);

            // The try keeps a failed avatar load from stopping the text fields below from being
            // filled.
            try {
                Picasso.with(this).load(occupationBean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvName.setText(occupationBean.getName());
            tvAge.setText(occupationBean.getAge());

            // Only the string "1" gives the male icon; any other value, including null, gives the
            // female icon.
            if (TextUtils.equals(occupationBean.getGender(),"1")) {
                Picasso.with(this).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(this).load(R.drawable.ic_female_new).into(ivGender);
            }
            tvBelongTo.setText(occupationBean.getWorkshopName());
            // The manager line shows the bean's getChief value.
            tvManager.setText(occupationBean.getChief());
            tvTime.setText(occupationBean.getJoinDate());
            tvDesc.setText(occupationBean.getProfessionDesc());
        }

    }

    /**
     * Only code 5006 changes the screen. For any other code both the card and the placeholder stay
     * as they were, which is hidden on a first load.
     */
    @Override
    public void onError(int code, String message) {
        // 5006为未申请到职业状态
        if(code == 5006){
            scrollView.setVisibility(View.GONE);
            llNull.setVisibility(View.VISIBLE);
        }
    }

    // ---------------------------------------------  View.OnClickListener start -----------------------------------------------

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Opens the occupation list through the app's URI router, where the user can pick a
            // workshop to apply to.
            case R.id.tv_apply:
                // 去申请页面
                UriDispatcher.getInstance().dispatch(this,"jalrodex://occupationList");
                break;
            default:break;
        }
    }
}
