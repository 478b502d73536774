/*
 * Turns one product detail bean into a short list of mixed sections: a header with order id and
 * date, optional client info, order and stock counts, and an optional list of requirement
 * key/value pairs. setDatas flattens the bean into datas as wrapper objects in that fixed order.
 * getItemViewType maps each object's class to a view type constant, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the item back to bind it. The class of each
 * entry is the only link between data and layout, so a new section needs a wrapper, a constant, a
 * holder and a branch in all three methods.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Mixed list of TopBean, InfoBean, OrderBean and RequirementBean; getItemViewType picks the
     * row type by running instanceof on each entry.
     */
    private List<Object> datas;

    /**
     * View type ids; any value other than 1 to 3 falls through to the attribute layout in
     * onCreateViewHolder.
     */
    public static final int VIEW_TYPE_TOP = 1;
    public static final int VIEW_TYPE_CLIENT_INFO = 2;
    public static final int VIEW_TYPE_ORDER_INFO = 3;
    public static final int VIEW_TYPE_ATTRIBUTE = 4;


    public ProductDetailAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    /**
     * 设置数据
     *
     * @param chiefProductDetailBean
     */
    public void setDatas(ChiefProductDetailBean chiefProductDetailBean) {
        datas.clear();
        if (chiefProductDetailBean == null) {
            notifyDataSetChanged();
        } else {
            // The header and order rows are always added, even when their fields are null, while
            // client info and requirements appear only when present. The list therefore has two to
            // four rows; for example, a bean with info but no properties gives Top, Info, Order.
            datas.add(new TopBean(chiefProductDetailBean.getOrderId(), chiefProductDetailBean.getCreateDate()));
            if (chiefProductDetailBean.getInfo() != null) {
                datas.add(chiefProductDetailBean.getInfo());
            }
            // The arguments fill amount, totalMoney, stock, stockIn and stockOut in that order:
            // the bean's quantity becomes amount, its amount becomes totalMoney, and its inStock
            // and outStock become stockIn and stockOut.
            datas.add(new OrderBean(chiefProductDetailBean.getQuantity(), chiefProductDetailBean.getAmount(), chiefProductDetailBean.getStock(), chiefProductDetailBean.getInStock(), chiefProductDetailBean.getOutStock()));
            //需求
            if (chiefProductDetailBean.getProperties() != null && chiefProductDetailBean.getProperties().size() > 0) {
                datas.add(new RequirementBean(chiefProductDetailBean.getProperties()));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The final else catches VIEW_TYPE_ATTRIBUTE and any other value, including the default
        // type 0 that getItemViewType returns for an unknown item class.
        if (viewType == VIEW_TYPE_TOP) {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetail_top, parent, false);
            holder = new TopHolder(view);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetail_client, parent, false);
            holder = new ClientInfoHolder(view);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetail_order, parent, false);
            holder = new OrderInfoHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetail_attributes, parent, false);
            holder = new AttributeHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Worked out again from the item, so the cast below matches the holder type that
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((TopBean) datas.get(position));
                break;
            case VIEW_TYPE_CLIENT_INFO:
                ((ClientInfoHolder) holder).onBind((ChiefProductDetailBean.InfoBean) datas.get(position));
                break;
            case VIEW_TYPE_ORDER_INFO:
                ((OrderInfoHolder) holder).onBind((OrderBean) datas.get(position));
                break;
            case VIEW_TYPE_ATTRIBUTE:
                ((AttributeHolder) holder).onBind((RequirementBean) datas.get(position));
                break;
            // Not reached for items that setDatas adds, since each of the four wrapper classes
            // maps to a case.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        if (item instanceof TopBean) {
            return VIEW_TYPE_TOP;
        } else if (item instanceof ChiefProductDetailBean.InfoBean) {
            return VIEW_TYPE_CLIENT_INFO;
        } else if (item instanceof OrderBean) {
            return VIEW_TYPE_ORDER_INFO;
        } else if (item instanceof RequirementBean) {
            return VIEW_TYPE_ATTRIBUTE;
        }
        // Any other entry gets RecyclerView's default type 0, which onCreateViewHolder treats as
        // an attribute row.
        return super.getItemViewType(position);
    }

    /**
     * Gives the header row its own class so getItemViewType can tell it apart; TopHolder reads its
     * fields directly.
     */
    private class TopBean {
        private String orderId;
        private String createDate;

        public TopBean(String orderId, String createDate) {
            this.orderId = orderId;
            this.createDate = createDate;
        }
    }

    /**
     * Field names follow the constructor order, not the bean getters, so amount holds the bean's
     * quantity (see setDatas).
     */
    private class OrderBean {
        private String amount;
        private String totalMoney;
        private String stock;
        private String stockIn;
        private String stockOut;

        public OrderBean(String amount, String totalMoney, String stock, String stockIn, String stockOut) {
            this.amount = amount;
            this.totalMoney = totalMoney;
            this.stock = stock;
            this.stockIn = stockIn;
            this.stockOut = stockOut;
        }
    }

    /**
     * Each map in properties becomes one key/value line in AttributeHolder.
     */
    private class RequirementBean {
        private List<Map<String, String>> properties;

        public RequirementBean(List<Map<String, String>> properties) {
            this.properties = properties;
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvDate;

        public TopHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        public void onBind(TopBean bean) {
            tvNumber.setText("订单编号: " + bean.orderId);
            tvDate.setText("创建时间: " + bean.createDate);
        }
    }

    public class ClientInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvContactPhone;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);

        }

        public void onBind(ChiefProductDetailBean.InfoBean bean) {
            tvClientName.setText(bean.getCustomer());
            tvContactName.setText(bean.getContact());
            tvContactPhone.setText(bean.getPhone());
        }
    }

    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrderAmount;
        private final TextView tvStocked;
        private final TextView tvOutStocked;
        private final TextView tvStock;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            tvStocked = (TextView) itemView.findViewById(R.id.tv_have_stocked);
            tvOutStocked = (TextView) itemView.findViewById(R.id.tv_have_outstock);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
        }

        /**
         * Shows amount, which holds the bean's quantity, together with current, received and
         * shipped stock, each in its own view.
         */
        public void onBind(OrderBean bean) {
            tvOrderAmount.setText(bean.amount);
            tvStock.setText(bean.stock);
            tvStocked.setText(bean.stockIn);
            tvOutStocked.setText(bean.stockOut);
        }
    }

    /**
     * 需求holder
     */
    public class AttributeHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;

        public AttributeHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
        }

        public void onBind(RequirementBean bean) {
            // Cleared first because a recycled holder may still hold lines from an earlier bind;
            // without this, lines would pile up on each rebind.
            linearLayout.removeAllViews();
            List<Map<String, String>> requirements = bean.properties;

            // One inflated line per map, added in list order.
            for (Map<String, String> map : requirements) {
                String key = null;
                String value = null;
                Set<Map.Entry<String, String>> entries = map.entrySet();
                // With one entry per map, each line shows that pair. With several entries, only
                // the last one the iterator returns is shown, and an empty map gives a line with a
                // null key and value.
                for (Map.Entry<String, String> entry : entries) {
                    key = entry.getKey();
                    value = entry.getValue();
                    Log.i("1111", "Map=" + key + "," + value);
                }
                // Inflated with a null parent, so the layout params on the item XML root are
                // dropped and addView gives the child the LinearLayout's defaults.
                View view = LayoutInflater.from(context).inflate(R.layout.item_productdetail_attributes_item, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvKey.setText(key);
                tvValue.setText(value);
                linearLayout.addView(view);

            }

        }
    }
}
