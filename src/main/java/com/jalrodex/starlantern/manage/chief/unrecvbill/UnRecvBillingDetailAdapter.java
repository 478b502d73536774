/*
 * Lays out one order's detail as a short list of typed rows. setDatas turns the detail bean into,
 * in order, an order-number/date row, an optional customer row, a quantity/amount row and an
 * optional properties row. Each element's class picks its row type, layout and holder, and the two
 * private beans exist so those rows can be told apart by class. The properties row builds one
 * key/value line per property map at bind time.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 负责人-业务-未收款列表-未收款详情-recyclerview.Adapter
 */
public class UnRecvBillingDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds two to four elements in fixed order: TopBean, then InfoBean if present, then
     * OrderBean, then WorkflowBean if it has properties.
     */
    private List<Object> datas; //显示列表需要显示的数据

    /***时间和订单号*/
    public static final int VIEW_TYPE_TOP = 1;
    /***客户信息*/
    public static final int VIEW_TYPE_CLIENT_INFO = 2;
    /***订单信息*/
    public static final int VIEW_TYPE_ORDER_INFO = 3;
    /***订单属性信息*/
    public static final int VIEW_TYPE_ATTRIBUTE = 4;

    public UnRecvBillingDetailAdapter(Context context){
        this.context=context;
        this.datas=new ArrayList<>();
    }

    public void setDatas(UnPayedDetailBean unPayedDetailBean) {
        datas.clear();
        if (unPayedDetailBean == null) {
            notifyDataSetChanged();
        } else {
            // The top and order rows are always added, even when their fields are null; for
            // example, a detail with no info and no workflow yields exactly two rows.
            datas.add(new TopBean(unPayedDetailBean.getOrderId(),unPayedDetailBean.getCreateDate()));
            if (unPayedDetailBean.getInfo() != null) {
                datas.add(unPayedDetailBean.getInfo());
            }
            // Quantity is stored as amount and the detail's amount as totalMoney, so the order row
            // shows quantity in the first field and money in the second.
            datas.add(new OrderBean(unPayedDetailBean.getQuantity(),unPayedDetailBean.getAmount()));
            // The workflow row is skipped when its properties are null or empty, so
            // AttributeHolder never receives an empty property list from here.
            if (unPayedDetailBean.getWorkflow() != null && unPayedDetailBean.getWorkflow().getProperties()!= null&& unPayedDetailBean.getWorkflow().getProperties().size()>0) {
                datas.add(unPayedDetailBean.getWorkflow());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder ;
        View itemView;
        // Any type other than the first three falls through to the attribute layout.
        if(viewType == VIEW_TYPE_TOP){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_unrecvbillingdetail_top,parent,false);
            holder = new TopHolder(itemView);
        }else if(viewType == VIEW_TYPE_CLIENT_INFO){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_unrecvbillingdetail_client,parent,false);
            holder = new ClientInfoHolder(itemView);
        }else if(viewType == VIEW_TYPE_ORDER_INFO){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_unrecvbillingdetail_order,parent,false);
            holder = new OrderInfoHolder(itemView);
        }else{
            itemView = LayoutInflater.from(context).inflate(R.layout.item_unrecvbillingdetail_attributes,parent,false);
            holder = new AttributeHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the element rather than read from the holder, so each cast
        // matches the element at this position.
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_TYPE_TOP:
                ((TopHolder)holder).onBind((TopBean) datas.get(position));
                break;
            case VIEW_TYPE_CLIENT_INFO:
                ((ClientInfoHolder)holder).onBind((UnPayedDetailBean.InfoBean)datas.get(position));
                break;
            case VIEW_TYPE_ORDER_INFO:
                ((OrderInfoHolder)holder).onBind((OrderBean)datas.get(position));
                break;
            case VIEW_TYPE_ATTRIBUTE:
                ((AttributeHolder)holder).onBind((UnPayedDetailBean.WorkflowBean)datas.get(position));
                break;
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
        // Types are matched by class, so a new row kind needs a class here, a layout in
        // onCreateViewHolder and a case in onBindViewHolder.
        Object object = datas.get(position);
        if(object instanceof TopBean){
            return VIEW_TYPE_TOP;
        }else if(object instanceof UnPayedDetailBean.InfoBean){
            return VIEW_TYPE_CLIENT_INFO;
        }else if(object instanceof OrderBean){
            return VIEW_TYPE_ORDER_INFO;
        }else if(object instanceof UnPayedDetailBean.WorkflowBean){
            return VIEW_TYPE_ATTRIBUTE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 时间和订单号ViewHolder
     */
    public class TopHolder extends RecyclerView.ViewHolder{
        private TextView tvNumber;
        private TextView tvDate;

        public TopHolder(View itemView){
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
        /**
         * Both fields are shown after fixed label prefixes; a null value appears as the text
         * "null" after the prefix.
         */
        public void onBind(TopBean bean){
            tvNumber.setText("订单编号: "+bean.orderId);
            tvDate.setText("创建时间: "+bean.createDate);
        }
    }

    /**
     * 客户信息ViewHolder
     */
    public class ClientInfoHolder extends RecyclerView.ViewHolder{
        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvContactPhone;

        public ClientInfoHolder(View itemView){
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
        }
        public void onBind(UnPayedDetailBean.InfoBean bean){
            tvClientName.setText(bean.getCustomer());
            tvContactName.setText(bean.getContact());
            tvContactPhone.setText(bean.getPhone());
        }
    }
    /**
     * 订单信息ViewHolder
     */
    public class OrderInfoHolder extends RecyclerView.ViewHolder{
        private final TextView tvOrderAmount;
        private final TextView tvOrderMoney;

        public OrderInfoHolder(View itemView){
            super(itemView);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            tvOrderMoney = (TextView) itemView.findViewById(R.id.tv_order_money);
        }
        public void onBind(OrderBean bean){
            tvOrderAmount.setText(bean.amount);
            tvOrderMoney.setText(bean.totalMoney);
        }
    }
    /**
     * 订单属性信息ViewHolder
     */
    public class AttributeHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearLayout;

        public AttributeHolder(View itemView){
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);

        }
        public void onBind(UnPayedDetailBean.WorkflowBean bean){
            // Rows are recycled, so lines from a previously bound order are removed before new
            // ones are added.
            linearLayout.removeAllViews();//清理缓存
            List<Map<String, String>> requirements = bean.getProperties();
            // One line view is added per map in the properties list; for example, three maps give
            // three key/value lines.
            for (Map<String,String> map:requirements){
                String key = null;
                String value = null;
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                // key and value are overwritten on each entry, so a map with several entries shows
                // only the last one iterated, and an empty map leaves both null.
                while (iterator.hasNext()) {
                    String entry = iterator.next().toString();
                    // 只按第一个"="拆分, 空值时也得到两段
                    String[] keyAndValue = entry.split("=", 2);
                    key = keyAndValue[0];
                    value = keyAndValue[1];
                    Log.i("1111","Map="+key+","+value);
                }
                // Inflated without a parent and then added to the layout, so a new view is built
                // for every property line on each bind.
                View linearView = LayoutInflater.from(context).inflate(R.layout.item_unrecvbillingdetail_attributes_item,null);
                TextView tvKey= (TextView) linearView.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) linearView.findViewById(R.id.tv_value);
                tvKey.setText(key);
                tvValue.setText(value);
                linearLayout.addView(linearView);
            }
        }
    }

    /**
     * Wraps the order id and creation date so getItemViewType can tell the top row from other rows
     * by class.
     */
    private class TopBean{
        private String orderId;
        private String createDate;

        public TopBean(String orderId, String createDate) {
            this.orderId = orderId;
            this.createDate = createDate;
        }
    }

    /**
     * Wraps quantity and amount for the order row; it is constructed only in setDatas.
     */
    private class OrderBean{
        private String amount;
        private String totalMoney;

        public OrderBean(String amount,String totalMoney) {
            this.amount = amount;
            this.totalMoney = totalMoney;
        }
    }
}
