/*
 * Shows the details of one income record, chosen by the recordId query parameter read when the
 * screen is created. IncomeDetailPresenter loads the record. onLoadSuccess then fills in the
 * operator, the amount and the date. It adds one square thumbnail per image, and when the record
 * has an order it shows the order's customer, contact and date. The image and order sections start
 * hidden and become visible only when the reply has content for them. Tapping a thumbnail opens an
 * image browser at that picture; tapping the order block follows the order's link.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;

/**
 * 入账详情
 */
public class IncomeDetailActivity extends BaseMvpActivity<IIncomeDetailView, IncomeDetailPresenter> implements IIncomeDetailView {
    private TextView tvRecordName;
    private TextView tvRecordMoney;
    private TextView tvRecordDate;
    private TextView tvImgTitle;
    private TextView tvOrderTitle;
    private LinearLayout llOrder;
    private TextView tvClientName;
    private TextView tvContactName;
    private TextView tvCreateDate;
    private LinearLayout llImg;

    private String recordId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incomedetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recordId must be set before refreshData, which sends it as the request's recordId
        // parameter.
        recordId = getQueryParameter("recordId");

        initView();
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(recordId);
    }

    private void initView() {
        setTitle("入账详情");
        tvRecordName = (TextView) findViewById(R.id.tv_record_name);
        tvRecordMoney = (TextView) findViewById(R.id.tv_record_money);
        tvRecordDate = (TextView) findViewById(R.id.tv_record_date);
        tvImgTitle = (TextView) findViewById(R.id.tv_img_title);
        // The image title, order title and order block are hidden here, so a record without images
        // or an order shows none of those sections.
        tvImgTitle.setVisibility(View.GONE);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvOrderTitle.setVisibility(View.GONE);
        llOrder = (LinearLayout) findViewById(R.id.ll_order);
        llOrder.setVisibility(View.GONE);
        tvClientName = (TextView) findViewById(R.id.tv_client_name);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        llImg = (LinearLayout) findViewById(R.id.ll_add_pic);
    }

    @NonNull
    @Override
    public IncomeDetailPresenter createPresenter() {
        return new IncomeDetailPresenter();
    }

    @Override
    public void onLoadSuccess(final IncomeDetailBean response, boolean isRefresh) {
        // A null reply leaves the screen as it was.
        if (response == null) {
            return;
        }

        tvRecordName.setText(response.getOperator());
        tvRecordMoney.setText(response.getMoney());
        tvRecordDate.setText(response.getCreateDate());

        if (response.getImages() != null && response.getImages().size() > 0) {
            tvImgTitle.setVisibility(View.VISIBLE);
            // Old thumbnails are removed first so that a repeated load does not add a second set.
            llImg.removeAllViews();
            // Takes 60dp off the screen width and splits the rest into four equal sizes. For
            // example, on a 1080 px screen where dp2px(60) is 180 px, (1080 - 180) / 4 = 225 px.
            int imgWidth = (ScreenUtils.instance(this).getScreenWidth() - ScreenUtils.dp2px(60)) / 4;
            for (int i = 0; i < response.getImages().size(); i++) {
                // Inflated without a parent, then added to llImg at the end of this loop pass.
                View viewAdd = LayoutInflater.from(this).inflate(R.layout.item_income_detail_img, null);
                ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
                // Width and height get the same value, so each thumbnail is square.
                ivAdd.getLayoutParams().width = imgWidth;
                ivAdd.getLayoutParams().height = imgWidth;
                // An exception while starting an image load is swallowed, so the remaining
                // thumbnails are still built.
                try {
                    Picasso.with(this).load(response.getImages().get(i)).into(ivAdd);
                } catch (Exception e) {

                }
                // A final copy of the loop index is captured so each listener opens the browser at
                // its own picture; tapping the third thumbnail sends position 2.
                final int position = i;
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //图片放大查看
                        Intent intent = new Intent(IncomeDetailActivity.this, BrowserImageActivity.class);
                        intent.putExtra("position", position);
                        // The cast needs getImages to hold an ArrayList; any other list type
                        // throws ClassCastException on tap.
                        intent.putExtra("filePath", (ArrayList<String>) response.getImages());
                        startActivity(intent);
                    }
                });
                llImg.addView(viewAdd);
            }
        }

        // 如果是订单来源
        if (response.getOrder() != null) {
            tvOrderTitle.setVisibility(View.VISIBLE);
            llOrder.setVisibility(View.VISIBLE);
            tvClientName.setText(response.getOrder().getCustomer());
            tvContactName.setText(response.getOrder().getContact());
            tvCreateDate.setText(response.getOrder().getCreateDate());
            // The link is read from the reply when tapped, and a dispatch exception is caught and
            // printed.
            llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UriDispatcher.getInstance().dispatch(IncomeDetailActivity.this, response.getOrder().getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
