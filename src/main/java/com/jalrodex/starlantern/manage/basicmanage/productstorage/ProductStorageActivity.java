/*
 * Screen for moving finished goods into or out of stock, driven by the type, warehouseId and
 * allocateId query parameters. Type "1" selects the stock-in detail and submit endpoints; any
 * other value selects the stock-out pair. The activity loads a detail record through
 * ProductStoragePresenter and flattens it into a mixed row list for ProductStorageAdapter. It also
 * watches the quantity field that the adapter hands over, enabling the confirm button while text
 * is present. Confirming sends the typed quantity; on success it posts ProductStorageEvent so the
 * list screen reloads, shows a toast and closes.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemAttributeInfo;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemClientInfo;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemStorageInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.OnTextChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ProductStorageActivity extends BaseMvpActivity<IProductStorageView, ProductStoragePresenter> implements IProductStorageView, View.OnClickListener {
    /**
     * Index 0 serves type "1" and index 1 serves every other type; stockUrls follows the same
     * rule.
     */
    private final String[] detailUrls = {"https://app.lamp-backend.example/leader_products/detail",
            "https://app.lamp-backend.example/leader_products/entry"};
    private final String[] stockUrls = {"https://app.lamp-backend.example/leader_products/input",
            "https://app.lamp-backend.example/leader_products/output"};

    /**
     * count holds the text last typed in the quantity field; stock holds the stock figure from the
     * loaded detail and caps stock-out quantities in goStock.
     */
    private String count;
    private String stock;
    private String warehouseId;
    private String allocateId;
    private String type;
    private TextView tvSure;
    private ProductStorageAdapter adapter;
    private PtrRecyclerView prvProductStorage;
    private EditText etCount;
    /**
     * This single watcher is attached to the adapter's quantity EditText. It keeps count in sync
     * and enables the confirm button only while the text is non-empty.
     */
    private TextWatcher tvWatcher = new OnTextChangeListener(){

        @Override
        public void afterTextChanged(Editable s) {
            count = s.toString();
            if (TextUtils.isEmpty(count)) {
                tvSure.setEnabled(false);
                tvSure.setBackgroundColor(Color.parseColor("#BABDC1"));
            } else {
                tvSure.setEnabled(true);
                tvSure.setBackgroundColor(Color.parseColor("#59A5D8"));
            }
        }
    };
    private String detailUrl;
    private String stockUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productstorage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getQueryParameter("type");
        warehouseId = getQueryParameter("warehouseId");
        allocateId = getQueryParameter("allocateId");
        initView();
    }

    private void initView() {
        tvSure = (TextView) findViewById(R.id.tv_sure_storage);
        // type must be non-null here, so the launching URI has to carry a type parameter.
        if (type.equals("1")) {
            detailUrl = detailUrls[0];
            stockUrl = stockUrls[0];
            setTitle("成品入库");
            tvSure.setText("确认入库");
        } else {
            detailUrl = detailUrls[1];
            stockUrl = stockUrls[1];
            setTitle("成品出库");
            tvSure.setText("确认出库");
        }
        tvSure.setOnClickListener(this);
        prvProductStorage = (PtrRecyclerView) findViewById(R.id.prv_productstorage);
        prvProductStorage.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        prvProductStorage.setLayoutManager(llMgr);
        adapter = new ProductStorageAdapter(this, type);
        // The adapter calls this when it creates its storage-info row, which happens after this
        // listener is set, so the watcher ends up on that row's EditText. etCount is kept so
        // onDestroy can detach the watcher.
        adapter.setOnEditCountListener(new ProductStorageAdapter.OnEditCountlistener() {
            @Override
            public void onEdit(EditText editText) {
                etCount = editText;
                editText.addTextChangedListener(tvWatcher);
            }
        });
        prvProductStorage.setAdapter(adapter);
        // Both query ids go along with the request; the presenter drops any that are empty.
        presenter.requestProductStorageDetail(detailUrl,warehouseId,allocateId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_storage:
                goStock();
                break;
        }
    }

    private void goStock() {
        // Only type "2" gets the limit check. The request is sent only if a stock figure has
        // loaded and the typed quantity does not exceed it: stock "10" allows count "10" but not
        // "11". In every other case nothing is sent. Other types, including non-"1" types that use
        // the stock-out endpoints, submit count unchecked.
        if (type.equals("2")) {
            if (!TextUtils.isEmpty(stock)) {
               if (Integer.parseInt(stock) >= Integer.parseInt(count)) {
                   presenter.requestStock(stockUrl, warehouseId, count, allocateId);
               }
            }
        } else {
            presenter.requestStock(stockUrl, warehouseId, count, allocateId);
        }
    }

    @Override
    public void onStockSuc() {
        // Posting before finish lets any registered list screen start its reload while this one
        // closes.
        EventBus.getDefault().post(new ProductStorageEvent());
        XMToast.makeText("操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @NonNull
    @Override
    public ProductStoragePresenter createPresenter() {
        return new ProductStoragePresenter();
    }


    @Override
    public void onLoadSuccess(ProductStorageDetailBean bean, boolean refresh) {
        if (bean != null) {
            // stock is saved for the stock-out limit that goStock applies.
            stock = bean.getStock();
            adapter.setData(resolveSrcData(bean));
        }
    }

    /**
     * Builds rows in this order: one ItemStorageInfo, a client title string, one ItemClientInfo,
     * an order title string, then one ItemAttributeInfo per key of every properties map. For
     * example, properties [{color: red, size: L}] gives six rows. The plain Strings render as
     * titles because the adapter picks view types with instanceof. Within a single map, rows
     * follow HashMap iteration order, not insertion order.
     */
    private List<Object> resolveSrcData(ProductStorageDetailBean bean) {
        List<Object> datas = new ArrayList<>();
        ItemStorageInfo itemStorageInfo = new ItemStorageInfo();
        itemStorageInfo.stock = bean.getStock();
        itemStorageInfo.quantity = bean.getQuantity();
        datas.add(itemStorageInfo);
        datas.add("客户信息");
        ItemClientInfo itemClientInfo = new ItemClientInfo();
        itemClientInfo.clientName = bean.getInfo().getCustomer();
        itemClientInfo.contactName = bean.getInfo().getContact();
        itemClientInfo.contactPhone = bean.getInfo().getPhone();
        datas.add(itemClientInfo);
        datas.add("订单信息");
        List<HashMap<String, String>> attrlist = bean.getProperties();
        for (HashMap<String, String> attr : attrlist) {
            Set<String> keys = attr.keySet();
            for (String key : keys) {
                ItemAttributeInfo itemAttributeInfo = new ItemAttributeInfo();
                itemAttributeInfo.attributeDsc = key;
                itemAttributeInfo.attribute = attr.get(key);
                datas.add(itemAttributeInfo);
            }
        }
        return datas;
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // etCount stays null if the storage-info row was never created.
        if (etCount != null) {
            etCount.removeTextChangedListener(tvWatcher);
        }
    }
}
