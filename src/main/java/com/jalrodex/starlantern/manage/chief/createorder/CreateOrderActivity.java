/*
 * Screen that shows an order's customer, stock and workflow attributes and submits a production
 * quantity for it. onCreate reads orderId, and initView asks the presenter for the order info.
 * onRequestOrderInfoSuc flattens the reply into rows for CreateOrderAdapter. When the adapter
 * builds the stock row, it hands its quantity EditText back through OnEditChangeListener, and
 * tvWatcher then recolors the submit button. The submit click sends the quantity through the
 * presenter, and onLoadSuccess posts OrderCreateEvent before closing the screen.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderAttributeInfoBean;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderClientInfo;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderActivity extends BaseMvpActivity<ICreateOrderView, CreateOrderPresenter> implements ICreateOrderView, View.OnClickListener {
    private PtrRecyclerView prvCreateOrder;
    private TextView tvCreateOrder;
    private CreateOrderAdapter adapter;
    /**
     * Read once from the launch query parameters and sent with both the info request and the
     * create request.
     */
    private String orderId;
    /**
     * Stays null until the adapter creates its stock row. Only the most recently created row's
     * field is kept here, and that field is the one read on submit and detached in onDestroy.
     */
    private EditText etProductNum;

    /**
     * Only afterTextChanged acts: it tints the submit button with one color while the field is
     * empty and with another once it holds any text.
     */
    private TextWatcher tvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String numStr = s.toString();
            if (TextUtils.isEmpty(numStr)) {
                tvCreateOrder.setBackgroundColor(Color.parseColor("#BABDC1"));
            } else {
                tvCreateOrder.setBackgroundColor(Color.parseColor("#59A5D8"));
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("生成订单");
        tvCreateOrder = (TextView) findViewById(R.id.tv_createOrder);
        tvCreateOrder.setOnClickListener(this);
        prvCreateOrder = (PtrRecyclerView) findViewById(R.id.prv_create_order);
        prvCreateOrder.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        prvCreateOrder.setLayoutManager(llMgr);
        adapter = new CreateOrderAdapter(this);
        // Set before the adapter has any data, because the stock row's holder consults this
        // listener only in its constructor.
        adapter.setOnEditChangeListener(new CreateOrderAdapter.OnEditChangeListener() {
            @Override
            public void onChange(EditText etContent) {
                etProductNum = etContent;
                etProductNum.addTextChangedListener(tvWatcher);

            }
        });
        prvCreateOrder.setAdapter(adapter);
        //请求订单信息
        presenter.requestOrderInfo(orderId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_createOrder:
                goCreatOrder();
                break;

            default:
                break;

        }

    }

    /**
     * Only an empty string is refused; anything else, including spaces, goes to the presenter
     * unchanged.
     */
    private void goCreatOrder() {
        // 数量输入框在订单信息加载完成前不存在
        String quantity = etProductNum == null ? "" : etProductNum.getText().toString();
        if (TextUtils.isEmpty(quantity)) {
            XMToast.makeText("请填写生产数量", Toast.LENGTH_SHORT).show();
        } else {
            presenter.requestUpLoadOrder(orderId, quantity);
        }
    }

    //获取订单信息成功
    @Override
    public void onRequestOrderInfoSuc(CreateOrderBean bean) {
        // A null reply leaves the list as it was, so the screen stays empty after a first load
        // that returned nothing.
        if (bean != null) {
            adapter.setData(resolveSucData(bean));
        }
    }

    /**
     * 处理成功的数据
     */
    private List<Object> resolveSucData(CreateOrderBean bean) {
        // Builds rows in display order: title, client info, title, stock, title, workflow row,
        // then one attribute row per key of each property map, with keys inside one map in HashMap
        // order. For properties [{A=1},{B=2,C=3}] that gives three titles, the client, stock and
        // workflow rows, then rows A, B and C, nine entries in all. The adapter chooses each row's
        // layout from its runtime type, so every String here becomes a section title.
        List<Object> datas = new ArrayList<>();
        datas.add("客户信息");
        CreateOrderClientInfo clientInfoBean = new CreateOrderClientInfo();
        CreateOrderBean.InfoBean infoBean = bean.getInfo();
        clientInfoBean.clientName = infoBean.getCustomer();
        clientInfoBean.contactName = infoBean.getContact();
        clientInfoBean.contactPhone = infoBean.getPhone();
        datas.add(clientInfoBean);
        datas.add("基本信息");
        CreateOrderInfoBean createOrderInfoBean = new CreateOrderInfoBean();
        createOrderInfoBean.MaterialStock = bean.getStock();
        datas.add(createOrderInfoBean);
        datas.add("订单规格");
        CreateOrderAttributeInfoBean createOrderAttributeInfoBean = new CreateOrderAttributeInfoBean();
        // The workflow name is shown as an ordinary attribute row and reuses the attribute layout.
        createOrderAttributeInfoBean.attributeDesc = "工艺";
        createOrderAttributeInfoBean.attribute = bean.getWorkflow().getWorkflowName();
        datas.add(createOrderAttributeInfoBean);
        List<HashMap<String, String>> attrlist = bean.getWorkflow().getProperties();
        for (HashMap<String, String> attrbute : attrlist) {
            for (String key : attrbute.keySet()) {
                CreateOrderAttributeInfoBean attributeItemBean = new CreateOrderAttributeInfoBean();
                attributeItemBean.attributeDesc = key;
                String value = attrbute.get(key);
                attributeItemBean.attribute = value;
                datas.add(attributeItemBean);
            }
        }
        return datas;
    }

    @NonNull
    @Override
    public CreateOrderPresenter createPresenter() {
        return new CreateOrderPresenter();
    }


    @Override
    public void onLoadSuccess(Object data, boolean isRefersh) {
        // OrderCreateEvent is posted before finish, so subscribers such as
        // StorageMaterialListActivity reload their list while this screen closes.
        XMToast.makeText("订单生成成功",Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new OrderCreateEvent());
        finish();
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when the info request failed or returned nothing, because then no
        // watcher was ever attached.
        if (etProductNum != null) {
            etProductNum.removeTextChangedListener(tvWatcher);
        }

    }
}
