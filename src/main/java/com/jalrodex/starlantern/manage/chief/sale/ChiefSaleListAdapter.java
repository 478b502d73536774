/*
 * Feeds a sale-order list whose rows are stored as plain objects; getItemViewType maps each
 * ChiefSaleListBean.ListBean to the item layout. setDatas replaces the rows with a response's list
 * and addDatas appends a later page. onCreateViewHolder inflates a layout for each view type, and
 * onBindViewHolder fills only item rows. Each item row shows the customer, amount, order number,
 * creation date and receipt, and a tap hands the row's link to UriDispatcher.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class ChiefSaleListAdapter extends RecyclerView.Adapter {
    private final static int VIEW_TYPE_TOP = 1;
    private final static int VIEW_TYPE_ITEM = 2;

    private Context context;
    /**
     * Typed as Object so that one list can hold more than one kind of row, told apart in
     * getItemViewType.
     */
    private List<Object> datas;

    public ChiefSaleListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(ChiefSaleListBean chiefSaleListBean) {
        // Cleared first, so a null response still leaves the list empty before the redraw.
        datas.clear();
        if (chiefSaleListBean == null) {
            notifyDataSetChanged();
        } else {
            // Every entry of the response's list is appended in order; a 20-entry first page fills
            // positions 0 to 19.
            datas.addAll(chiefSaleListBean.getList());
            notifyDataSetChanged();
        }
    }

    public void addDatas(ChiefSaleListBean chiefSaleListBean){
        if (chiefSaleListBean!=null){
            // Appends after the existing rows: with 20 rows shown and a 20-entry page, the new
            // rows take positions 20 to 39. A null response is ignored without notifying.
            datas.addAll(chiefSaleListBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                itemView = layoutInflater.inflate(R.layout.item_chief_sale_list_unpayed, parent, false);
                holder = new UnpayedHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = layoutInflater.inflate(R.layout.item_chief_sale_list, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from the position keeps binding in step with the holder that was
        // created for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                ((ItemHolder)holder).onBind((ChiefSaleListBean.ListBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The type depends on the runtime class of the stored entry, not on its position; any
        // other class falls back to the base adapter's type.
        Object item = datas.get(position);
        if (item instanceof ChiefSaleListBean.ListBean) {
            viewType = VIEW_TYPE_ITEM;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvOrderTotal, tvNumber, tvDate, tvOrderPayed;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrderTotal = (TextView) itemView.findViewById(R.id.tv_order_total);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvOrderPayed = (TextView) itemView.findViewById(R.id.tv_order_payed);
        }

        /**
         * bean is final so the click listener can use it, and each bind sets a new listener that
         * replaces the one from the holder's previous entry.
         */
        public void onBind(final ChiefSaleListBean.ListBean bean) {
            tvName.setText(bean.getCustomer());
            tvOrderTotal.setText(bean.getMoney());
            tvNumber.setText("订单编号: "+bean.getOrderId());
            tvDate.setText("创建日期: " + bean.getCreateDate());
            tvOrderPayed.setText(bean.getReceipt());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown while dispatching the link is caught and printed, so a
                    // link that cannot be dispatched does not end the tap with a crash.
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holder created for VIEW_TYPE_TOP; it wraps a single text view that its onBind sets to an
     * empty string.
     */
    public class UnpayedHolder extends RecyclerView.ViewHolder {
        private TextView tvUnpayed;

        public UnpayedHolder(View itemView) {
            super(itemView);
            tvUnpayed = (TextView) itemView.findViewById(R.id.tv_un_payed);
        }

        public void onBind() {
            tvUnpayed.setText("");
        }
    }

}
