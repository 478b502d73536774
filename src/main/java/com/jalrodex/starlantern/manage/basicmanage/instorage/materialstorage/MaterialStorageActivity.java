/*
 * Runs the material stock-in screen for one order, whose id comes from the "orderId" query
 * parameter. The presenter loads the order, and onLoadSuccess flattens it into a row list that is
 * shared by reference with MaterialStorageAdapter. Adapter callbacks record the typed quantity,
 * open the photo picker and recolour the confirm button. Each picked photo is uploaded by the
 * presenter, and uploadImageSuccess writes the returned URL and the local path into the picture
 * row at index 4. Confirming sends the order id, quantity and image URLs as JSON, then broadcasts
 * MaterialInStockSucEvent and closes the screen.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemAttributeInfoBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemMaterialInfoBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemPicInfo;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.MaterialInStockSucEvent;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.OrderInfoTitleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 原料入库页面
 */
public class MaterialStorageActivity extends BaseMvpActivity<IMaterialStorageView, MaterialStoragePresenter> implements IMaterialStorageView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the photo picker result.
     */
    public static final int REQUEST_PIC_CODE = 0;
    /**
     * The adapter hides the add-photo tile once this many local paths are shown.
     */
    public static final int PIC_SELECT_MAX_SIZE = 4;
    private PtrRecyclerView prvStorageMaterial;
    private MaterialStorageAdapter adapter;
    private TextView tvSure;
    private String orderId;

    /**
     * Row list built by resolveSrcData. The adapter holds this same instance, so writing into
     * index 4 here changes what it binds.
     */
    private List<Object> datas;
    /**
     * Remote URLs returned by uploads. They are kept index-aligned with imagePaths, and the
     * adapter's cancel button removes entries from both lists directly.
     */
    private List<String> images;
    /**
     * Local file paths of the picked photos, used only to draw the thumbnails.
     */
    private List<String> imagePaths;
    /**
     * Set only through onFinishNum, which the adapter calls only for non-empty input, so it holds
     * the last non-empty quantity typed.
     */
    private String quantity;
    /**
     * Mirrors the adapter's latest completeness result: a quantity has been entered and at least
     * one image is uploaded.
     */
    private boolean isComplete;
    private ItemPicInfo itemPicInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_materialstorage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing parameter is passed to the presenter as is.
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("原料入库");
        images = new ArrayList<>();
        imagePaths = new ArrayList<>();
        tvSure = (TextView) findViewById(R.id.tv_sure_storage);
        tvSure.setOnClickListener(this);
        prvStorageMaterial = (PtrRecyclerView) findViewById(R.id.prv_material_storage);
        prvStorageMaterial.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvStorageMaterial.setLayoutManager(llMgr);

        adapter = new MaterialStorageAdapter(this);
        adapter.setOnContentFinishListener(new MaterialStorageAdapter.OnContentFinishListener() {
            @Override
            public void onPicSelected() {
                Intent intent = new Intent(MaterialStorageActivity.this, PhotoPickerActivity.class);
                // Limits the picker to one photo per pick, which is why uploadImageSuccess reads
                // only imagePaths.get(0).
                intent.putExtra("max_num", 1);
                intent.putExtra("extra_is_crop", true);
                startActivityForResult(intent, REQUEST_PIC_CODE);
            }

            @Override
            public void onFinishNum(String num) {
                quantity = num;
            }

            @Override
            public void onDetectFinish(boolean isFinish) {
                isComplete = isFinish;
                // The colour is only a visual cue; goStorage checks quantity and images again
                // itself.
                tvSure.setBackgroundColor(Color.parseColor(isFinish ? "#59A5D8" : "#BABDC1"));
            }
        });
        prvStorageMaterial.setAdapter(adapter);
        // The request is issued after the adapter is attached, so onLoadSuccess can hand it rows
        // straight away.
        presenter.requestMaterialStorage(orderId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_storage:
                goStorage();
                break;
        }
    }

    /**
     * 确认入库
     */
    private void goStorage() {
        // Nothing to book in until onLoadSuccess has set datas (the load may also have failed).
        if (datas == null) {
            return;
        }
        // Index 4 is the ItemPicInfo row that resolveSrcData builds: order title, "基本信息", material
        // info, "上传图片", pic info. Inserting a row before it shifts this index.
        List<String> upImgs = ((ItemPicInfo) datas.get(4)).images;
        // Checks run in this order: if both values are present the data is submitted; otherwise a
        // missing quantity is reported before missing images, so only one toast shows.
        if (!TextUtils.isEmpty(quantity) && upImgs != null && upImgs.size() > 0) {
            // Serialises the URL list to a JSON array string, for example two URLs become
            // ["u1","u2"].
            String images = GsonUtils.getInstance().getGson().toJson(upImgs);
            presenter.requestUpContent(orderId, quantity, images);
        } else if (TextUtils.isEmpty(quantity)) {
            XMToast.makeText("请填写数量", Toast.LENGTH_SHORT).show();
        } else if (upImgs == null || upImgs.size() == 0) {
            XMToast.makeText("请选择图片", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onUpLoadSuc() {
        // The event is posted before finish() so other subscribed screens can refresh their stock
        // lists.
        EventBus.getDefault().post(new MaterialInStockSucEvent());
        XMToast.makeText("入库成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 图片选取结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PIC_CODE) {
            // The picker returns local file paths under "extra_result"; a cancelled pick fails the
            // RESULT_OK check above.
            List<String> picImages = data.getStringArrayListExtra("extra_result");
            if (picImages != null && picImages.size() > 0) {
                //upload images
                presenter.uploadImage(picImages);
            }
        }
    }

    @Override
    public void uploadImageSuccess(UploadImageBean bean, List<String> imagePaths) {
        // The "url" field may be a single string or a list of strings. One string adds one entry
        // to images, and a list of two adds both.
        if (bean.get("url") instanceof String) {
            String imageUrl = (String) bean.get("url");
            images.add(imageUrl);
        } else {
            List<String> netImgUrls = (List<String>) bean.get("url");
            images.addAll(netImgUrls);
        }

        // Only the first local path is recorded, because each pick returns a single photo.
        this.imagePaths.add(imagePaths.get(0));
        itemPicInfo = (ItemPicInfo) datas.get(4);
        itemPicInfo.images = images;
        itemPicInfo.imagePaths = this.imagePaths;
        // setData rebinds every row, and MaterialPicHolder.bindData then re-runs the completeness
        // check, which recolours the button.
        datas.set(4, itemPicInfo);
        adapter.setData(datas);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @NonNull
    @Override
    public MaterialStoragePresenter createPresenter() {
        return new MaterialStoragePresenter();
    }

    @Override
    public void onLoadSuccess(MaterialStorageBean bean, boolean isRefresh) {
        // A null bean leaves datas null, so goStorage returns without doing anything.
        if (bean != null) {
            datas = resolveSrcData(bean);
            adapter.setData(datas);
        }
    }


    /**
     * 数据解析
     */
    private List<Object> resolveSrcData(MaterialStorageBean bean) {
        // The row order is the order title, "基本信息", material info, "上传图片", picture row, "订单规格",
        // the workflow attribute, then one row per property. goStorage and uploadImageSuccess
        // depend on the picture row staying at index 4.
        List<Object> datas = new ArrayList<>();
        OrderInfoTitleBean orderInfoTitleBean = new OrderInfoTitleBean();
        // Concatenating with "" turns the order id into the String that OrderInfoTitleBean stores.
        orderInfoTitleBean.orderId = bean.getOrderId() + "";
        orderInfoTitleBean.createDate = bean.getCreateDate();
        datas.add(orderInfoTitleBean);
        // Plain strings are drawn as section headings, because the adapter maps String to
        // VIEW_TYPE_TITLE.
        datas.add("基本信息");
        ItemMaterialInfoBean itemMaterialInfoBean = new ItemMaterialInfoBean();
        MaterialStorageBean.InfoBean infoBean = bean.getInfo();
        itemMaterialInfoBean.clientName = infoBean.getCustomer();
        itemMaterialInfoBean.contactName = infoBean.getContact();
        itemMaterialInfoBean.contactPhone = infoBean.getPhone();
        datas.add(itemMaterialInfoBean);
        datas.add("上传图片");
        // Starts with no images; uploadImageSuccess fills it in.
        ItemPicInfo itemPicInfo = new ItemPicInfo();
        datas.add(itemPicInfo);
        datas.add("订单规格");
        ItemAttributeInfoBean itemAttributeInfoBean = new ItemAttributeInfoBean();
        MaterialStorageBean.WorkflowBean workflowBean = bean.getWorkflow();
        // The first specification row always shows the workflow name under the label "工艺".
        itemAttributeInfoBean.attributeDesc = "工艺";
        itemAttributeInfoBean.attribute = workflowBean.getWorkflowName();
        datas.add(itemAttributeInfoBean);
        // Each key/value pair of every property map becomes one attribute row. For
        // [{"颜色":"红"},{"尺寸":"L","材质":"棉"}] this adds three rows. The two rows from the second map
        // follow HashMap iteration order, which is not fixed.
        ArrayList<HashMap<String, String>> newProperty = (ArrayList<HashMap<String, String>>) workflowBean.getProperties();
        for (HashMap<String, String> attribute : newProperty) {
            Set<String> keys = attribute.keySet();
            for (String key : keys) {
                ItemAttributeInfoBean itemBean = new ItemAttributeInfoBean();
                itemBean.attributeDesc = key;
                itemBean.attribute = attribute.get(key);
                datas.add(itemBean);
            }
        }
        return datas;
    }
}
