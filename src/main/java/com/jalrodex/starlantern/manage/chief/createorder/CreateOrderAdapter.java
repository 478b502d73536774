/*
 * RecyclerView adapter for the order screen's mixed rows, which setData supplies as one
 * List<Object>. getItemViewType picks a layout from each element's runtime type.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the element back to
 * fill it. The stock row's holder also passes its quantity field to the registered
 * OnEditChangeListener when it is constructed, which is how the activity gets hold of that input.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderAttributeInfoBean;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderClientInfo;
import com.jalrodex.starlantern.manage.chief.createorder.createorderinfo.CreateOrderInfoBean;

import java.util.List;

public class CreateOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setData is called; getItemCount reports zero then, so the callbacks that index
     * into it are not reached.
     */
    private List<Object> datas;
    private CreateOrderAdapter.OnEditChangeListener listener;
    /**
     * VIEW_TYPE_ORDER_INFO marks the client row and VIEW_TYPE_MATERIAL_INFO marks the stock row
     * with the quantity input; see getItemViewType for the full mapping.
     */
    public static final int VIEW_TYPE_TITLE_INFO = 1;
    public static final int VIEW_TYPE_ORDER_INFO = 2;
    public static final int VIEW_TYPE_ORDER_ATTRIBUTES = 3;
    public static final int VIEW_TYPE_MATERIAL_INFO = 4;

    public CreateOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Later changes the caller makes
     * to that list show up on the next bind.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        // Any code other than title, client or stock falls through to the attribute layout,
        // matching the last branch of getItemViewType.
        if (viewType == VIEW_TYPE_TITLE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_createorder_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_createorder_order_info, parent, false);
            holder = new OrderInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_material_info, parent, false);
            holder = new MaterialInfoHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_create_order_attributes, parent, false);
            holder = new OrderAttributesHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are tested in the order String, CreateOrderClientInfo, CreateOrderInfoBean, and
        // any other object becomes an attribute row. For the activity's nine-row example,
        // positions 0, 2 and 4 are titles, 1 is the client row, 3 is the stock row, and 5 to 8 are
        // attribute rows.
        Object object = datas.get(position);
        return object instanceof String ? VIEW_TYPE_TITLE_INFO
                : object instanceof CreateOrderClientInfo ? VIEW_TYPE_ORDER_INFO
                : object instanceof CreateOrderInfoBean ? VIEW_TYPE_MATERIAL_INFO : VIEW_TYPE_ORDER_ATTRIBUTES;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the same element, so each cast below matches the holder
        // created for that type.
        int viewType = getItemViewType(position);
        Object item = datas.get(position);
        if (viewType == VIEW_TYPE_TITLE_INFO) {
            String title = (String) item;
            ((TitleInfoHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            CreateOrderClientInfo createOrderClientInfo = (CreateOrderClientInfo) item;
            ((OrderInfoHolder) holder).bindData(createOrderClientInfo);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            CreateOrderInfoBean orderInfoBean = (CreateOrderInfoBean) item;
            ((MaterialInfoHolder) holder).bindData(orderInfoBean);
        } else if (viewType == VIEW_TYPE_ORDER_ATTRIBUTES) {
            CreateOrderAttributeInfoBean createOrderAttributeInfoBean = (CreateOrderAttributeInfoBean) item;
            ((OrderAttributesHolder) holder).bindData(createOrderAttributeInfoBean);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 原料信息数据
     */
    public class MaterialInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvMaterialNum;
        private final EditText etProductNum;

        public MaterialInfoHolder(View itemView) {
            super(itemView);
            tvMaterialNum = (TextView) itemView.findViewById(R.id.tv_material_num);
            etProductNum = (EditText) itemView.findViewById(R.id.et_produce_num);
            // This runs once per holder creation. If a new stock holder is inflated, the listener
            // receives that new field. With no listener registered, the field is never reported.
            if (listener != null) {
                listener.onChange(etProductNum);
            }
        }

        public void bindData(CreateOrderInfoBean createOrderInfoBean) {
            // Only the stock value is bound. The quantity field is left untouched, so text the
            // user typed survives a rebind of this holder.
            tvMaterialNum.setText(createOrderInfoBean.MaterialStock);
        }
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitleInfoDesc;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitleInfoDesc = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(String title) {
            tvTitleInfoDesc.setText(title);
        }
    }

    public class OrderInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvClientName;
        private final TextView tvContactsName;
        private final TextView tvContactPhone;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactsName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
        }

        public void bindData(CreateOrderClientInfo createOrderClientInfo) {
            // The client name, contact name and phone each go straight into their own text view.
            tvClientName.setText(createOrderClientInfo.clientName);
            tvContactsName.setText(createOrderClientInfo.contactName);
            tvContactPhone.setText(createOrderClientInfo.contactPhone);
        }
    }

    public class OrderAttributesHolder extends RecyclerView.ViewHolder {
        private final TextView tvAttributeName;
        private final TextView tvAttribute;

        public OrderAttributesHolder(View itemView) {
            super(itemView);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            tvAttribute = (TextView) itemView.findViewById(R.id.tv_attribute);
        }

        public void bindData(CreateOrderAttributeInfoBean createOrderAttributeInfoBean) {
            // attributeDesc fills the label and attribute fills the value. For the workflow row
            // these are the fixed label and the workflow name set by the activity.
            tvAttributeName.setText(createOrderAttributeInfoBean.attributeDesc);
            tvAttribute.setText(createOrderAttributeInfoBean.attribute);
        }
    }

    /**
     * Register this before setData, because the listener is only read when a stock holder is
     * constructed.
     */
    public void setOnEditChangeListener(OnEditChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which a newly built stock row hands out its quantity EditText.
     */
    public interface OnEditChangeListener {
        void onChange(EditText etContent);
    }
}
