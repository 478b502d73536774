/*
 * Shows one material storage order's details as a sectioned list and lets the user change its
 * quantity. onCreate reads the order id and asks the presenter for the details. onLoadSuccess
 * keeps the record's last-updated value and flattens the bean into header strings and item beans
 * for MaterialDetailAdapter. When the user taps the adapter's edit control, the adapter hands over
 * the quantity EditText and the confirm button appears. Tapping confirm sends the id, the typed
 * quantity and the last-updated value, and onModifySuc posts ModifyMaterialSucEvent and closes the
 * screen.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailAttribute;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailClientBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailPicBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ModifyMaterialSucEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MaterialDetailActivity extends BaseMvpActivity<IMaterialDetailView, IMaterialDetailPresenter> implements IMaterialDetailView, View.OnClickListener {

    /**
     * Order id read from the launching query parameter and used both to load the details and to
     * submit the edit.
     */
    private String orderId;
    private PtrRecyclerView prvMaterialDetail;
    private MaterialDetailAdapter adapter;
    private TextView tvSureEdit;
    /**
     * The quantity field of the client row, supplied by the adapter's edit callback; it stays null
     * until that callback has run.
     */
    private EditText etQuantity;
    private String quantity;
    /**
     * Last-updated value of the loaded record, sent back with the edit; it is null until a load
     * succeeds.
     */
    private String lastUpdated;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_detail;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("原料详情");
        prvMaterialDetail = findViewById(R.id.prv_material_detail);
        prvMaterialDetail.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvMaterialDetail.setLayoutManager(llMgr);
        adapter = new MaterialDetailAdapter(this);
        adapter.setOnStartEditListener(new MaterialDetailAdapter.OnStartEditListener() {
            @Override
            public void onEditCount(EditText etNum) {
                // The confirm button is shown only once editing starts, and the field is kept so
                // goSureSubmit can read the typed text.
                tvSureEdit.setVisibility(View.VISIBLE);
                etQuantity = etNum;
            }
        });
        prvMaterialDetail.setAdapter(adapter);

        tvSureEdit = (TextView) findViewById(R.id.tv_sure_edit);
        tvSureEdit.setOnClickListener(this);

        // Runs after the adapter and button are wired, so a result arriving in onLoadSuccess has
        // an adapter to fill.
        presenter.requestFinishedMaterialDetail(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_edit:
                goSureSubmit();
                break;
        }
    }

    private void goSureSubmit() {
        // Reads the live EditText rather than the bean; both hold the same text because the
        // adapter's watcher copies every change into the bean.
        quantity = etQuantity.getText().toString();
        if (TextUtils.isEmpty(quantity)) {
            XMToast.makeText("请填写数量", Toast.LENGTH_SHORT).show();
        } else {
            presenter.requestEditContent(orderId, quantity, lastUpdated);
        }
    }

    @Override
    public void onModifySuc() {
        EventBus.getDefault().post(new ModifyMaterialSucEvent());
        XMToast.makeText("修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    @NonNull
    public IMaterialDetailPresenter createPresenter() {
        return new IMaterialDetailPresenter();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(MaterialDetailBean bean, boolean fromCache) {
        // A null bean is ignored, leaving the current rows and lastUpdated as they were.
        if (bean != null) {
            lastUpdated = bean.getLastUpdated();
            adapter.setData(resolveSrcData(bean));
        }
    }

    /**
     * Builds the flat row list in a fixed order: title, client row, title, picture row, title,
     * workflow row, then one row per property map. For example, two property maps give eight rows,
     * and the adapter's spacer makes nine. getInfo, getWorkflow and getProperties must not return
     * null, or this throws NullPointerException.
     */
    private List<Object> resolveSrcData(MaterialDetailBean bean) {
        List<Object> datas = new ArrayList<>();
        datas.add("基本信息");
        ItemMaterialDetailClientBean itemClientBean = new ItemMaterialDetailClientBean();
        itemClientBean.clientName = bean.getInfo().getCustomer();
        itemClientBean.contactName = bean.getInfo().getContact();
        itemClientBean.contactPhone = bean.getInfo().getPhone();
        itemClientBean.quantity = bean.getQuantity();
        // The quantity starts read-only; the adapter sets this flag when its edit control is
        // tapped.
        itemClientBean.isEdit = false;
        datas.add(itemClientBean);

        datas.add("原料图片");
        ItemMaterialDetailPicBean itemPicBean = new ItemMaterialDetailPicBean();
        itemPicBean.images = bean.getImages();
        datas.add(itemPicBean);

        datas.add("订单规格");
        ItemMaterialDetailAttribute itemFlowAttribute = new ItemMaterialDetailAttribute();
        itemFlowAttribute.attributeDesc = "工艺";
        itemFlowAttribute.attribute = bean.getWorkflow().getWorkflowName();
        datas.add(itemFlowAttribute);
        List<HashMap<String, String>> properties = bean.getWorkflow().getProperties();
        for (HashMap<String, String> property : properties) {
            // When a map has more than one key, HashMap iteration order, not insertion order,
            // decides which entry is taken.
            Set<String> keys = property.keySet();
            // each property map contributes only its first entry
            for (String attrDesc : keys) {
                ItemMaterialDetailAttribute itemAttribute = new ItemMaterialDetailAttribute();
                itemAttribute.attributeDesc = attrDesc;
                itemAttribute.attribute = property.get(attrDesc);
                datas.add(itemAttribute);
                break;
            }
        }
        return datas;
    }
}
