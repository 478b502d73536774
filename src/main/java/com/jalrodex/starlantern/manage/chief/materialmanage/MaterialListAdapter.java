/*
 * Shows one row for each entry in a MaterialListBean's list, with customer, quantity, stock, order
 * id and creation date. Tapping a row's container passes that entry's link to UriDispatcher.
 * setData swaps the bean and redraws all rows; before that, the adapter reports no rows.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ItemHolder> {

    private Context context;
    /**
     * Null until setData runs. Once it is set, getList() must return non-null, because
     * getItemCount and onBindViewHolder read it without a check.
     */
    private MaterialListBean bean;

    public MaterialListAdapter(Context context) {
        this.context = context;
    }

    public void setData(MaterialListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_materiallist_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Indexes the bean's list directly. The position is always below getItemCount, which is
        // that list's size.
        MaterialListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvClientName;
        private final TextView tvOrderAmount;
        private final TextView tvStockNum;
        private final TextView tvOrderId;
        private final TextView tvCreateDate;
        private final LinearLayout llItem;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            tvStockNum = (TextView) itemView.findViewById(R.id.tv_stock_num);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderId);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_create_date);
        }

        /**
         * The listener is replaced on every bind, so a recycled row always routes to the link of
         * the item it now shows. itemBean is final so the listener can capture it.
         */
        public void bindData(final MaterialListBean.ListBean itemBean) {
            tvClientName.setText(itemBean.getCustomer());
            // The quantity value goes into the view named for the order amount.
            tvOrderAmount.setText(itemBean.getQuantity());
            tvStockNum.setText(itemBean.getStock());
            tvOrderId.setText(itemBean.getOrderId());
            tvCreateDate.setText(itemBean.getCreateDate());
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
