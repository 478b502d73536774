/*
 * Form for recording a received payment: the user enters an amount, attaches up to four uploaded
 * voucher images and may bind one sales order. An image flows from the picker result to a
 * presenter upload, then to onUpLoadImgSuc, which appends to the paired URL and path lists and
 * rebuilds the thumbnail strip. A chosen order comes back from the search screen as a
 * SearchOrderEvent on the event bus. A successful submit posts RecordBillEvent and closes the
 * screen.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordBillActivity extends BaseMvpActivity<IRecordBillView, RecordBillPresenter> implements IRecordBillView, View.OnClickListener {
    /**
     * Request code that ties the picker's result back to the image branch of onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 10;
    private LinearLayout llImg;
    /**
     * imgUrls and imgPaths are parallel: index i in both describes the same image, because uploads
     * append to both and deletes remove the same index from both.
     */
    private List<String> imgUrls;
    private List<String> imgPaths;
    /**
     * Side length in pixels of each square thumbnail, fixed in onCreate.
     */
    private int imgWidth;
    private TextView tvSubmit;
    private EditText etMoney;
    private LinearLayout llBind;
    private LinearLayout llOrder;
    private LinearLayout llOrderDetail;
    private SearchOrderBean.ListBean orderBean;
    private TextView tvClientName;
    private TextView tvContactName;
    private TextView tvCreateDate;
    private TextView tvDelete;
    private String orderId;
    private String money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recordbill;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must exist before refreshImgView reads them, and initView must run before it
        // so that llImg and tvSubmit are found.
        imgUrls = new ArrayList<>();
        imgPaths = new ArrayList<>();
        // Takes 60dp off the screen width and splits the rest among four thumbnails; for example,
        // a 1080px screen at density 3 gives (1080 - 180) / 4 = 225px.
        imgWidth = (ScreenUtils.instance(this).getScreenWidth() - ScreenUtils.dp2px(60)) / 4;
        initView();
        // The first call shows only the add tile and a disabled submit button, since no image
        // exists yet.
        refreshImgView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("录入账款");
        etMoney = findViewById(R.id.et_money);
        llImg = findViewById(R.id.ll_add_pic);
        llBind = findViewById(R.id.ll_bind);
        llBind.setOnClickListener(this);
        llOrder = findViewById(R.id.ll_order);
        llOrder.setVisibility(View.GONE);
        llOrderDetail = findViewById(R.id.ll_order_detail);
        llOrderDetail.setOnClickListener(this);
        tvClientName = findViewById(R.id.tv_client_name);
        tvContactName = findViewById(R.id.tv_contact_name);
        tvCreateDate = findViewById(R.id.tv_create_date);
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Rebuilds the whole strip from imgPaths: one thumbnail per image with delete and preview
     * actions, then the add tile while fewer than four images exist. Submit is enabled only when
     * at least one uploaded URL is held. It runs after every add or delete, so the strip always
     * matches the lists.
     */
    private void refreshImgView() {
        llImg.removeAllViews();
        for (int i = 0; i < imgPaths.size(); i++) {
            View viewAdd = LayoutInflater.from(this).inflate(R.layout.item_record_bill_img, null);
            ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
            ImageView ivDelete = (ImageView) viewAdd.findViewById(R.id.iv_delete);
            ivAdd.getLayoutParams().width = imgWidth;
            ivAdd.getLayoutParams().height = imgWidth;
            try {
                Picasso.with(this).load(new File(imgPaths.get(i))).into(ivAdd);
            } catch (Exception e) {

            }
            // Copied on each iteration so each click handler keeps the index of its own thumbnail.
            int position = i;
            ivDelete.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog alertDialog = new AlertDialog(RecordBillActivity.this);
                    alertDialog.setMessage("确认删除?");
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Removes the same index from the strip and both lists to keep them
                            // paired; the refresh that follows gives every handler its new index.
                            llImg.removeViewAt(position);
                            imgPaths.remove(position);
                            imgUrls.remove(position);
                            refreshImgView();
                        }
                    });
                }
            });
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RecordBillActivity.this, BrowserImageActivity.class);
                    intent.putExtra("position", position);
                    // The cast holds because onCreate creates imgPaths as an ArrayList; the
                    // preview receives all paths and opens at this image.
                    intent.putExtra("filePath", (ArrayList<String>) imgPaths);
                    startActivity(intent);
                }
            });
            llImg.addView(viewAdd);
        }
        // Caps the images at four: with four held, no add tile appears.
        if (imgUrls.size() < 4) {
            llImg.addView(getViewAdd());
        }
        if (imgUrls.size() > 0) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundColor(getResources().getColor(R.color.color_text_blue));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundColor(getResources().getColor(R.color.color_common_desc_light));
        }
    }

    /**
     * Builds the add tile: the thumbnail layout with its delete icon hidden, sized like the
     * others, opening the image picker on click.
     */
    private View getViewAdd() {
        View viewAdd = LayoutInflater.from(this).inflate(R.layout.item_record_bill_img, null);
        ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
        viewAdd.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        ivAdd.getLayoutParams().width = imgWidth;
        ivAdd.getLayoutParams().height = imgWidth;
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        return viewAdd;
    }

    @NonNull
    @Override
    public RecordBillPresenter createPresenter() {
        return new RecordBillPresenter();
    }

    /**
     * Reached after the create request succeeds; posts RecordBillEvent so subscribers can react,
     * then closes this screen.
     */
    @Override
    public void onLoadSuccess(RecordBillResultBean response, boolean changeLoadState) {
        XMToast.makeText("录入成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RecordBillEvent());
        finish();
    }

    @Override
    public void onError(int errorType, String errorMsg) {

    }

    /**
     * Upload callback from the presenter: appending the URL and path together keeps the two lists
     * index-aligned, and the refresh shows the new thumbnail.
     */
    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        imgUrls.add(imgUrl);
        imgPaths.add(imgPath);
        refreshImgView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here without touching the image lists.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                List<String> imagePaths = data.getStringArrayListExtra("extra_result");
                if (imagePaths == null || imagePaths.isEmpty()) {
                    return;
                }
                // selectImage limits the picker to one image, so only the first path is used; the
                // thumbnail appears only after the upload succeeds.
                String imgPath = imagePaths.get(0);
                presenter.upLoadImg(imgPath);
                break;
        }
    }

    private void selectImage() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Checks run in order: non-empty text, then a parsable positive amount, then at
                // least one uploaded image; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    XMToast.makeText("请填写新收款", Toast.LENGTH_SHORT).show();
                    return;
                }
                money = etMoney.getText().toString().trim();
                // Converted to cents only for the positive check; the server gets the trimmed
                // string. For example, "12.5" gives 1250, and "0.004" truncates to 0 and is
                // rejected. Text that is no number (only spaces, a lone point) counts as empty.
                int moneyCent;
                try {
                    // The cast saturates: amounts above 21,474,836.47 become Integer.MAX_VALUE and
                    // still pass, while "NaN" becomes 0 and is rejected.
                    moneyCent = (int) (Double.valueOf(money) * 100);
                } catch (NumberFormatException e) {
                    XMToast.makeText("请填写新收款", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (moneyCent <= 0) {
                    XMToast.makeText("请修改新收款", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imgUrls.size() == 0) {
                    XMToast.makeText("请先上传凭证", Toast.LENGTH_SHORT).show();
                    return;
                }
                // orderId is null when no order is bound; the presenter then leaves it out of the
                // request.
                presenter.add(money, imgUrls, orderId);
                break;
            case R.id.ll_bind:
                // Opens the order search screen; its choice returns through onEvent, not as an
                // activity result.
                UriDispatcher.getInstance().dispatch(this, "jalrodex://searchOrder");
                break;
            case R.id.ll_order_detail:
                // Does nothing until an order has been chosen; dispatch errors are printed rather
                // than shown.
                if (orderBean != null) {
                    try {
                        UriDispatcher.getInstance().dispatch(this, orderBean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_delete:
                orderId = null;
                llOrder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the order picked on the search screen, stores its id for submit, and fills in and
     * shows the order card.
     */
    @Subscribe
    public void onEvent(SearchOrderEvent event) {

        if (event != null) {
            orderId = event.orderBean.getOrderId();
            orderBean = event.orderBean;
            llOrder.setVisibility(View.VISIBLE);
            tvClientName.setText(event.orderBean.getCustomer());
            tvContactName.setText(event.orderBean.getContact());
            tvCreateDate.setText(event.orderBean.getCreateDate());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
