/*
 * Shows a material order's details. onCreate reads orderId from the launch query and then initView
 * sets up the list and asks the presenter for the details. A successful response is flattened by
 * resolveSrcData into a mixed list where each String is a section heading followed by its info
 * object, and that list replaces the adapter's content. A null response leaves the list as it was.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialAttributeInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialClientInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialOrderInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialOrderTitleInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * '原料详情'页面
 */
public class ChiefMaterialDetailActivity extends BaseMvpActivity<IChiefMaterialDetailView, ChiefMaterialDetailPresenter> implements IChiefMaterialDetailView {

    private ChiefMaterialDetailAdapter adapter;

    private String orderId;
    private PtrRecyclerView prvMaterialDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_materialdetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which sends the request with this id.
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("原料详情");
        prvMaterialDetail = (PtrRecyclerView) findViewById(R.id.prv_materialdetail);
        prvMaterialDetail.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvMaterialDetail.setLayoutManager(llMgr);
        adapter = new ChiefMaterialDetailAdapter(this);
        prvMaterialDetail.setAdapter(adapter);
        presenter.requestMaterailDetail(orderId);
    }

    @NonNull
    @Override
    public ChiefMaterialDetailPresenter createPresenter() {
        return new ChiefMaterialDetailPresenter();
    }


    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(ChiefMaterialDetailBean bean, boolean isFirst) {
        if (null != bean) {
            adapter.setData(resolveSrcData(bean));
        }
    }

    /**
     * The order of entries is the display order. Example: a workflow with 2 property maps gives 11
     * entries: order title, then heading and info for client, order and pictures, then the spec
     * heading, the workflow row and 2 attribute rows.
     */
    private List<Object> resolveSrcData(ChiefMaterialDetailBean bean) {
        List<Object> datas = new ArrayList<Object>();

        ChiefMaterialOrderTitleInfo orderTitleInfo = new ChiefMaterialOrderTitleInfo();
        // Concatenating with "" turns the id into a String whatever its declared type.
        orderTitleInfo.orderId = "" + bean.getOrderId();
        orderTitleInfo.createData = bean.getCreateDate();
        datas.add(orderTitleInfo);

        datas.add("客户信息");
        ChiefMaterialClientInfo clientInfo = new ChiefMaterialClientInfo();
        clientInfo.clientName = bean.getInfo().getCustomer();
        clientInfo.contactName = bean.getInfo().getContact();
        clientInfo.contactPhone = bean.getInfo().getPhone();
        datas.add(clientInfo);

        datas.add("订单信息");
        ChiefMaterialOrderInfo orderInfo = new ChiefMaterialOrderInfo();
        orderInfo.orderQuantity = bean.getQuantity();
        orderInfo.haveInStock = bean.getInStock();
        orderInfo.haveOutStock = "" + bean.getOutStock();
        orderInfo.stock = bean.getStock();
        orderInfo.orderAmount = bean.getAmount();
        datas.add(orderInfo);

        datas.add("原料图片");
        ChiefMaterialPicInfo picInfo = new ChiefMaterialPicInfo();
        picInfo.images = bean.getImages();
        datas.add(picInfo);

        datas.add("订单规格");
        ChiefMaterialAttributeInfo workflowInfo = new ChiefMaterialAttributeInfo();
        workflowInfo.attributeDesc = "工艺";
        workflowInfo.atribute = bean.getWorkflow().getWorkflowName();
        datas.add(workflowInfo);
        List<HashMap<String, String>> attrList = bean.getWorkflow().getProperties();
        for (HashMap<String, String> attr : attrList) {
            // HashMap keys come in no fixed order, so the entry picked below is not tied to
            // insertion order; an empty map adds no row.
            Set<String> keys = attr.keySet();
            // only the first entry of each property map is shown
            for (String key : keys) {
                ChiefMaterialAttributeInfo itemAttribute = new ChiefMaterialAttributeInfo();
                itemAttribute.attributeDesc = key;
                itemAttribute.atribute = attr.get(key);
                datas.add(itemAttribute);
                break;
            }
        }

        return datas;
    }


}
