/*
 * Runs the sale-order entry form: it asks the presenter for the workflow list, turns the reply
 * into the adapter's mixed list of section titles and input rows, and submits the filled form.
 * Through its OnFinishListener the adapter reports whether every field is complete and, if so,
 * hands over a NoteSaleOrderInfoBean, which sureSubmit flattens into string parameters. The
 * adapter also hands over its client input fields, so a client picked on ChooseClientActivity can
 * be written into them in onActivityResult. A successful submit posts RecordSaleOrderSucEvent,
 * shows a toast and finishes.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.AttributeItemBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseProcessBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ClientInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.OrderInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ProcessItemBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.TitleInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleOrderNoteActivity extends BaseMvpActivity<ISaleOrderNoteView, SaleOrderNotePresenter> implements ISaleOrderNoteView,View.OnClickListener {

    private TextView tvSure;
    private PtrRecyclerView prvSaleOrderNote;
    private SaleOrderNoteAdapter adapter;
    /**
     * Non-null only while the adapter last reported the form complete; sureSubmit treats null as
     * incomplete.
     */
    private NoteSaleOrderInfoBean noteSaleOrderInfoBean;
    /**
     * Input fields that belong to the adapter's client row, captured through onClientGet; they
     * stay null until that row reports them.
     */
    private EditText etClient;
    private EditText etContactName;
    private EditText etContactPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saleordernote;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("销售订单录入");
        tvSure = (TextView) findViewById(R.id.tv_sure_order);
        tvSure.setOnClickListener(this);
        prvSaleOrderNote = (PtrRecyclerView) findViewById(R.id.prv_sale_order_note);
        // The list is filled once, from requestProcessList's reply, and no refresh listener is set
        // on it.
        prvSaleOrderNote.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvSaleOrderNote.setLayoutManager(llMgr);
        adapter = new SaleOrderNoteAdapter(this);
        adapter.setOnFinishListener(new SaleOrderNoteAdapter.OnFinishListener() {
            @Override
            public void onFinishAllContent(boolean isComplete, NoteSaleOrderInfoBean bean) {
                // The button color only signals state; a tap still runs sureSubmit, which does the
                // actual completeness check.
                tvSure.setBackgroundColor(Color.parseColor(isComplete ? "#59A5D8" : "#BABDC1"));
                if(isComplete) {
                    noteSaleOrderInfoBean = bean;
                }else {
                    noteSaleOrderInfoBean = null;
                }
            }

            @Override
            public void onClientGet(EditText etClient, EditText etContactName, EditText etContactPhone) {
                SaleOrderNoteActivity.this.etClient = etClient;
                SaleOrderNoteActivity.this.etContactName = etContactName;
                SaleOrderNoteActivity.this.etContactPhone = etContactPhone;
            }
        });
        prvSaleOrderNote.setAdapter(adapter);
        presenter.requestProcessList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_order:
                sureSubmit();
                break;
        }
    }

    private void sureSubmit() {
        if(noteSaleOrderInfoBean == null) {
            XMToast.makeText("请将信息填写完整",Toast.LENGTH_SHORT).show();
        }else {
            // Each attribute becomes its own one-entry map keyed by its description, and Gson
            // writes the list as a JSON array; attributes color=red and size=L give properties
            // [{"color":"red"},{"size":"L"}].
            List<HashMap<String, String>> attrlist = new ArrayList<>();
            for (AttributeItemBean attributeItemBean : noteSaleOrderInfoBean.processItemBean.attributelist) {
                HashMap<String, String> attribute = new HashMap<>();
                attribute.put(attributeItemBean.attributeDesc, attributeItemBean.attribute);
                attrlist.add(attribute);
            }
            String properties = GsonUtils.getInstance().getGson().toJson(attrlist);

            String customerCompanyName = noteSaleOrderInfoBean.clientInfoBean.clientName;
            String customerCompanyMemberName =  noteSaleOrderInfoBean.clientInfoBean.contactName;
            String customerCompanyPhone =  noteSaleOrderInfoBean.clientInfoBean.contactPhone;
            String orderQuantity = noteSaleOrderInfoBean.orderInfoBean.orderQuantity;
            String orderAmount = noteSaleOrderInfoBean.orderInfoBean.orderAmount;
            // processId was copied from the reply's workflowId in getDatas, so the server gets
            // back the id it sent.
            String workFlowId = noteSaleOrderInfoBean.processItemBean.processId;
            // The arguments must follow requestAllContent's parameter order: all seven are plain
            // strings, so a swap would still compile.
            presenter.requestAllContent(customerCompanyName,customerCompanyMemberName,
            customerCompanyPhone,orderQuantity,orderAmount,properties,workFlowId);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is applied whatever the requestCode; the extras use the keys
        // ChooseClientActivity sets when a client is selected.
        if(resultCode == RESULT_OK) {
            String companyName = data.getStringExtra("companyName");
            String contractName = data.getStringExtra("contractName");
            String phone = data.getStringExtra("phone");
            // Each field is written only if the adapter has already reported it through
            // onClientGet.
            if(etClient!=null) {
                etClient.setText(companyName);
            }
            if(etContactName!=null) {
                etContactName.setText(contractName);
            }
            if(etContactPhone!=null) {
                etContactPhone.setText(phone);
            }
        }
    }

    @NonNull
    @Override
    public SaleOrderNotePresenter createPresenter() {
        return new SaleOrderNotePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        // The reply data is never read; the event, the toast and finish follow every successful
        // submit.
        EventBus.getDefault().post(new RecordSaleOrderSucEvent());
        XMToast.makeText("订单提交成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRequestProcessListSuc(ProcessInfoBean bean) {
        // The built list replaces whatever the adapter held before.
        List<Object> datas = getDatas(bean);
        adapter.setData(datas);
    }

    /**
     * Builds the adapter's rows in a fixed order: client title, ClientInfoBean, order title,
     * OrderInfoBean, spec title, ChooseProcessBean, then one ProcessItemBean for each workflow. A
     * reply with two workflows therefore gives eight entries.
     */
    private List<Object> getDatas(ProcessInfoBean bean) {
        List<Object> datas = new ArrayList<>();
        TitleInfoBean titleInfoBean = new TitleInfoBean();
        titleInfoBean.title = "客户信息";
        datas.add(titleInfoBean);

        ClientInfoBean clientInfoBean = new ClientInfoBean();
        datas.add(clientInfoBean);

        TitleInfoBean orderTitleBean = new TitleInfoBean();
        orderTitleBean.title = "订单信息";
        datas.add(orderTitleBean);

        OrderInfoBean orderInfoBean = new OrderInfoBean();
        datas.add(orderInfoBean);

        TitleInfoBean orderPattarn = new TitleInfoBean();
        orderPattarn.title = "订单规格";
        datas.add(orderPattarn);

        ChooseProcessBean chooseProcessBean = new ChooseProcessBean();
        datas.add(chooseProcessBean);

        // For each workflow, each property name from the reply becomes an AttributeItemBean; only
        // attributeDesc is set here, and the values are left for the form to fill.
        for(int i=0;i<bean.getList().size();i++) {
            ProcessItemBean processItemBean = new ProcessItemBean();
            ProcessInfoBean.ListBean listBean = bean.getList().get(i);
            processItemBean.processId = listBean.getWorkflowId();
            processItemBean.processName = listBean.getWorkflowName();
            List<AttributeItemBean> attributeList = new ArrayList<>();
            for(int j=0;j<listBean.getProperties().size();j++) {
                AttributeItemBean attributeItemBean = new AttributeItemBean();
                attributeItemBean.attributeDesc = listBean.getProperties().get(j);
                attributeList.add(attributeItemBean);
            }
            processItemBean.attributelist = attributeList;
            datas.add(processItemBean);
        }
        return datas;
    }
}
