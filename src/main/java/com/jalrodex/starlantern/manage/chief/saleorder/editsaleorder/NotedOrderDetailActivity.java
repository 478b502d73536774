/*
 * Shows one recorded sale order as a list of mixed rows and lets the user edit the client, the
 * amounts and the process specification before submitting. Loading runs in sequence: onCreate
 * reads orderId and asks the presenter for the order, onLoadSuccess flattens it into datas through
 * resolveSrcData and then requests the process list, and onRequestProcessSuc turns that list into
 * processInfos. The adapter reports edits through a listener, and a specification edit swaps the
 * fixed process rows for a chooser followed by every process. The confirm button runs
 * detectFinishData, which checks datas and fills the submission fields that requestOrderSubmit
 * sends together with lastUpdated.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderAttributeInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderChoosePrecessBean;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderClientInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderProcessInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderTitleInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.ChooseClientActivity;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.ProcessInfoBean;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NotedOrderDetailActivity extends BaseMvpActivity<INotedOrderDetailView, NotedOrderDetailPresenter> implements INotedOrderDetailView, View.OnClickListener {
    /**
     * Request code used when starting ChooseClientActivity; onActivityResult branches on the
     * result code alone.
     */
    public static final int REQUEST_CLIENT_CODE = 1;
    private PtrRecyclerView prvNotedOrderDetail;
    private NotedOrderDetailAdapter adapter;
    private TextView tvSureEdit;
    private String orderId;
    /**
     * Rows handed to the adapter, mixing row beans with section header strings. resolveSrcData
     * fixes the layout: 0 title, 1 header, 2 client, 3 header, 4 quantity and amount, 5 header, 6
     * process row, and from 7 on one row per saved property. Row 2 and row 6 are read by index
     * elsewhere, so this order must hold.
     */
    private List<Object> datas;
    /**
     * Set from the adapter callback; when true, detectFinishData builds properties from the chosen
     * process instead of the loaded ones.
     */
    private boolean isEditSpec = false;
    private EditSaleOrderBean editSaleOrderBean;
    private EditText etClient;
    /**
     * Lets goChangeData restructure the rows only on the first specification edit.
     */
    private boolean isEditData = true;
    /**
     * One EditOrderProcessInfo per available process, built by onRequestProcessSuc and appended
     * after the chooser row by goChangeData.
     */
    private List<Object> processInfos;
    /**
     * The order's current process with its saved values filled in, used as the chooser's initial
     * selection.
     */
    private EditOrderProcessInfo oldProcessInfo;
    private boolean isEditProcess = true;
    private boolean isChooseItem;
    private EditOrderChoosePrecessBean editOrderChoosePrecessBean;

    //以下为修改后的订单信息
    private String customerCompanyName;
    private String customerMemberName;
    private String customerMobile;
    private String quantity;
    private String amount;
    /**
     * Holds JSON, a list of single-entry maps from attribute name to value, built in
     * detectFinishData.
     */
    private String properties;
    private String workflowId;
    /**
     * Copied from the loaded order and sent back unchanged with the submission.
     */
    private String lastUpdated;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notedorderdetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which passes orderId to the first presenter request.
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("订单详情");
        tvSureEdit = (TextView) findViewById(R.id.tv_sure_edit);
        tvSureEdit.setOnClickListener(this);
        prvNotedOrderDetail = (PtrRecyclerView) findViewById(R.id.prv_notedorderdetail);
        // Pull actions are turned off, so the list is filled only by the presenter callbacks.
        prvNotedOrderDetail.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        prvNotedOrderDetail.setLayoutManager(llMgr);
        prvNotedOrderDetail.setPadding(0, 0, 0, 0);
        adapter = new NotedOrderDetailAdapter(this);
        adapter.setOnEditOrderInfolistener(new NotedOrderDetailAdapter.OnEditOrderInfoListener() {
            @Override
            public void onEditClient(EditText etContent) {
                etClient = etContent;
                // The picked client comes back through onActivityResult, which rewrites row 2.
                Intent intent = new Intent(NotedOrderDetailActivity.this, ChooseClientActivity.class);
                startActivityForResult(intent, REQUEST_CLIENT_CODE);
            }

            @Override
            public void onEditContent(boolean isEditSpacification, boolean isChooseProcess) {
                isEditSpec = isEditSpacification;
                isChooseItem = isChooseProcess;
                // Any edit reveals the confirm button and gives the list 60dp of bottom padding
                // while the button is visible.
                tvSureEdit.setVisibility(View.VISIBLE);
                prvNotedOrderDetail.setPadding(0, 0, 0, ScreenUtils.dp2px(60));
                // Only a specification edit restructures the rows; other edits change the row
                // objects in place.
                if (isEditSpacification) {
                    goChangeData();
                }
            }
        });
        prvNotedOrderDetail.setAdapter(adapter);
        presenter.requestOrderDetail(orderId);
    }


    /**
     * Relies on both onLoadSuccess and onRequestProcessSuc having run, since it reads datas,
     * editSaleOrderBean, oldProcessInfo and processInfos.
     */
    private void goChangeData() {
        if (isEditData) {
            isEditData = false;
            // Row 6 is the process row made by resolveSrcData; it is replaced by a chooser
            // preselected with the order's workflow name, id and oldProcessInfo.
            Object o = datas.get(6);
            if ((o instanceof EditOrderAttributeInfo)) {
                editOrderChoosePrecessBean = new EditOrderChoosePrecessBean();
                editOrderChoosePrecessBean.chooseProcessName = editSaleOrderBean.getWorkflow().getWorkflowName();
                editOrderChoosePrecessBean.workflowId = editSaleOrderBean.getWorkflow().getWorkflowId();
                editOrderChoosePrecessBean.chooseProcess = oldProcessInfo;
                datas.set(6, editOrderChoosePrecessBean);
                adapter.notifyDataSetChanged();
            }
            isEditProcess = false;
            // drop the old attribute rows after the process chooser
            while (datas.size() > 7) {
                datas.remove(7);
            }
            // Every process then follows the chooser; with three processes, for example, rows 7 to
            // 9 hold them and only the current one carries saved values.
            datas.addAll(processInfos);
            adapter.setData(datas);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_edit:
                goSureSubmit();
                break;
        }
    }

    /**
     * Validation also fills the submission fields; if any required value is empty, a toast is
     * shown instead.
     */
    private void goSureSubmit() {
        if (detectFinishData()) {
            AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setMessage("确认修改?");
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
                    // The values were just set by detectFinishData; workflowId is the chooser's
                    // when the chooser row exists, otherwise the loaded one.
                    presenter.requestOrderSubmit(orderId, customerCompanyName,
                            customerMemberName, customerMobile, quantity, amount,
                            properties, workflowId, lastUpdated);
                }
            });
        } else {
            XMToast.makeText("请将信息填写完整", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubmitSuc() {
        XMToast.makeText("修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK changes the row: company name, contact name and phone are replaced.
        switch (resultCode) {
            case RESULT_OK:
                String companyName = data.getStringExtra("companyName");
                // Row 2 is always the client row from resolveSrcData; the same object is edited
                // and set back, then the list is redrawn.
                EditOrderClientInfo editOrderClientInfo = (EditOrderClientInfo) datas.get(2);
                editOrderClientInfo.clientName = companyName;
                editOrderClientInfo.contactName = data.getStringExtra("contractName");
                editOrderClientInfo.contactPhone = data.getStringExtra("phone");
                datas.set(2, editOrderClientInfo);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @NonNull
    @Override
    public NotedOrderDetailPresenter createPresenter() {
        return new NotedOrderDetailPresenter();
    }

    @Override
    public void onLoadSuccess(EditSaleOrderBean bean, boolean isRefresh) {
        // A null bean leaves datas untouched, but the process list is still requested.
        if (bean != null) {
            editSaleOrderBean = bean;
            lastUpdated = bean.getLastUpdated();
            // Starts as the loaded workflow, so a submission without a specification edit keeps
            // it.
            workflowId = editSaleOrderBean.getWorkflow().getWorkflowId();
            datas = resolveSrcData(bean);
            adapter.setData(datas);
        }
        // Requested only after the order, because onRequestProcessSuc compares against workflowId
        // and reads editSaleOrderBean.
        presenter.requestProcessList();
    }


    @Override
    public void onRequestProcessSuc(ProcessInfoBean processInfoBean) {
        // Rebuilt on every call, so a later response replaces the earlier list.
        processInfos = new ArrayList<>();
        List<ProcessInfoBean.ListBean> processes = processInfoBean.getList();
        for (ProcessInfoBean.ListBean itemBean : processes) {
            EditOrderProcessInfo editOrderProcessInfo = new EditOrderProcessInfo();
            editOrderProcessInfo.workflowId = itemBean.getWorkflowId();
            // For the order's current process, each property name is looked up in the saved maps;
            // with names [color, size] and saved [{color: red}, {size: L}], the rows get red and
            // L.
            if (itemBean.getWorkflowId().equals(workflowId)) {
                editOrderProcessInfo.processName = itemBean.getWorkflowName();
                List<String> properties = itemBean.getProperties();
                List<EditOrderAttributeInfo> attrlist = new ArrayList<>();
                List<HashMap<String, String>> newProperties = editSaleOrderBean.getWorkflow().getProperties();
                for (String s : properties) {
                    EditOrderAttributeInfo editOrderAttributeInfo = new EditOrderAttributeInfo();
                    editOrderAttributeInfo.attributeDesc = s;
                    for (HashMap<String, String> stringStringHashMap : newProperties) {
                        String attr = stringStringHashMap.get(s);
                        // The first map with a non-empty value for the name wins, and names with
                        // no saved value stay blank.
                        if (!TextUtils.isEmpty(attr)) {
                            editOrderAttributeInfo.attribute = attr;
                            break;
                        }
                    }
                    attrlist.add(editOrderAttributeInfo);
                }
                editOrderProcessInfo.attrlist = attrlist;
                oldProcessInfo = editOrderProcessInfo;
            } else {
                // Other processes start with blank values, so choosing one means filling every
                // attribute before detectFinishData passes.
                editOrderProcessInfo.processName = itemBean.getWorkflowName();
                List<String> properties = itemBean.getProperties();
                List<EditOrderAttributeInfo> attrlist = new ArrayList<>();
                for (String s : properties) {
                    EditOrderAttributeInfo editOrderAttributeInfo = new EditOrderAttributeInfo();
                    editOrderAttributeInfo.attributeDesc = s;
                    attrlist.add(editOrderAttributeInfo);
                }
                editOrderProcessInfo.attrlist = attrlist;
            }

            processInfos.add(editOrderProcessInfo);
        }
    }

    /**
     * Flattens the loaded order into the fixed row layout described at the datas field.
     */
    private List<Object> resolveSrcData(EditSaleOrderBean bean) {
        List<Object> datas = new ArrayList<>();
        EditOrderTitleInfo editOrderTitleInfo = new EditOrderTitleInfo();
        // Concatenating with an empty string turns the id into the text the title row holds.
        editOrderTitleInfo.orderId = bean.getOrderId() + "";
        editOrderTitleInfo.createDate = bean.getCreatedDate();
        datas.add(editOrderTitleInfo);
        datas.add("客户信息");
        EditOrderClientInfo editOrderClientInfo = new EditOrderClientInfo();
        editOrderClientInfo.clientName = bean.getInfo().getCustomer();
        editOrderClientInfo.contactName = bean.getInfo().getContact();
        editOrderClientInfo.contactPhone = bean.getInfo().getPhone();
        datas.add(editOrderClientInfo);
        datas.add("订单信息");
        EditOrderInfo editOrderInfo = new EditOrderInfo();
        editOrderInfo.orderQuantity = bean.getQuantity();
        editOrderInfo.orderAmount = bean.getMoney();
        datas.add(editOrderInfo);
        datas.add("订单规格");
        EditOrderAttributeInfo workflowInfo = new EditOrderAttributeInfo();
        workflowInfo.attributeDesc = "工艺";
        workflowInfo.attribute = bean.getWorkflow().getWorkflowName();
        datas.add(workflowInfo);
        List<HashMap<String, String>> attrlist = bean.getWorkflow().getProperties();
        // A map may hold several keys, and each key becomes its own row in the map's iteration
        // order.
        for (HashMap<String, String> attr : attrlist) {
            Set<String> keys = attr.keySet();
            for (String key : keys) {
                EditOrderAttributeInfo editOrderAttributeInfo = new EditOrderAttributeInfo();
                editOrderAttributeInfo.attributeDesc = key;
                editOrderAttributeInfo.attribute = attr.get(key);
                datas.add(editOrderAttributeInfo);
            }
        }
        return datas;
    }


    /**
     * Walks every row, copying client and amount values into the submission fields, and returns
     * false at the first required empty value. The client and order rows are the objects the
     * adapter edits, so they carry the user's changes.
     */
    private boolean detectFinishData() {
        EditOrderChoosePrecessBean chooseProcessInfo = null;
        for (int i = 0; i < datas.size(); i++) {
            Object object = datas.get(i);
            if (object instanceof EditOrderClientInfo) {
                EditOrderClientInfo clientInfo = (EditOrderClientInfo) object;
                if (TextUtils.isEmpty(clientInfo.clientName)
                        || TextUtils.isEmpty(clientInfo.contactName)
                        || TextUtils.isEmpty(clientInfo.contactPhone)) {
                    return false;
                }
                customerCompanyName = clientInfo.clientName;
                customerMemberName = clientInfo.contactName;
                customerMobile = clientInfo.contactPhone;
            } else if (object instanceof EditOrderInfo) {
                EditOrderInfo orderInfo = (EditOrderInfo) object;
                if (TextUtils.isEmpty(orderInfo.orderQuantity)
                        || TextUtils.isEmpty(orderInfo.orderAmount)) {
                    return false;
                }
                quantity = orderInfo.orderQuantity;
                amount = orderInfo.orderAmount;
            } else if (object instanceof EditOrderChoosePrecessBean) {
                // This row exists only after goChangeData has run, and its workflowId overrides
                // the loaded one.
                chooseProcessInfo = (EditOrderChoosePrecessBean) object;
                workflowId = chooseProcessInfo.workflowId;
            }
        }
        // A specification edit relies on goChangeData having inserted the chooser row, so that
        // chooseProcessInfo is set. It is not complete while no process is chosen (the order's
        // own is no longer offered).
        if (isEditSpec) {
            if (chooseProcessInfo.chooseProcess == null) {
                return false;
            }
            // Each filled attribute becomes a one-entry map, giving for example
            // [{"color":"red"},{"size":"L"}]; a single blank attribute fails the whole check.
            List<HashMap<String, String>> tempProperties = new ArrayList<>();
            for (EditOrderAttributeInfo attributeInfo : chooseProcessInfo.chooseProcess.attrlist) {
                HashMap<String, String> attrmap = new HashMap<>();
                if (!TextUtils.isEmpty(attributeInfo.attribute)) {
                    attrmap.put(attributeInfo.attributeDesc, attributeInfo.attribute);
                    tempProperties.add(attrmap);
                } else {
                    return false;
                }
            }
            properties = GsonUtils.getInstance().getGson().toJson(tempProperties);
        } else {
            // Without a specification edit, the saved properties are sent back in their loaded
            // form.
            properties = GsonUtils.getInstance().getGson().toJson(editSaleOrderBean.getWorkflow().getProperties());
        }
        return true;
    }

    @Override
    public void onError(int code, String message) {

    }

}
