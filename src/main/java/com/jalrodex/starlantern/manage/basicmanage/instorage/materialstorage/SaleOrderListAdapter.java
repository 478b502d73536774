/*
 * Adapter for the sales order rows. Each row shows customer, contact, creation date and order id
 * from one ListBean, and a tap opens that item's own link through UriDispatcher. The activity
 * passes in a whole SaleOrderListBean through setData, which replaces the previous one and redraws
 * every row.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class SaleOrderListAdapter extends RecyclerView.Adapter<SaleOrderListAdapter.ItemHolder> {

    /**
     * Null until the first setData, and getItemCount returns 0 while it is, so onBindViewHolder
     * never reads it then. Once it is set, getList() must not be null.
     */
    private SaleOrderListBean bean;
    private Context context;

    public SaleOrderListAdapter(Context context) {
        this.context = context;
    }

    public void setData(SaleOrderListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sale_order_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position is always below the getList().size() reported by getItemCount.
        final SaleOrderListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvCreateDate;
        private final TextView tvOrderNum;
        private final RoundedImageView rivPhoto;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvClientName = (TextView)itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView)itemView.findViewById(R.id.tv_contact_name);
            tvCreateDate = (TextView)itemView.findViewById(R.id.tv_create_date);
            tvOrderNum = (TextView)itemView.findViewById(R.id.tv_orderNum);
        }

        public void bindData(final SaleOrderListBean.ListBean itemBean) {
            // Every text field is set on each bind, so a recycled holder shows nothing left over
            // from its earlier item.
            tvClientName.setText(itemBean.getCustomer());
            tvContactName.setText(itemBean.getContact());
            tvCreateDate.setText(itemBean.getCreateDate());
            tvOrderNum.setText(itemBean.getOrderId());

            // A new listener is set on each bind and captures this item's link, so a recycled row
            // opens the order it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
