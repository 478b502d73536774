/*
 * Adapter that renders one row per entry of ProductListBean.getList(), showing name, contact,
 * creation date and quantity text. setData replaces the whole bean and redraws every row; until
 * data arrives the row count is zero. Tapping a row passes that entry's link, with the context
 * given at construction, to UriDispatcher.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class ProductSaleListAdapter extends RecyclerView.Adapter<ProductSaleListAdapter.Itemholder> {
    private Context context;
    private ProductListBean bean;
    public ProductSaleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the bean as a whole and notifies a full change, so no per-item updates are tracked.
     */
    public void setData(ProductListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public Itemholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_sale_list, parent, false);
        return new Itemholder(itemView);
    }

    @Override
    public void onBindViewHolder(Itemholder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so bean is non-null whenever this
        // runs.
        final ProductListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows, which stops any binding before setData is first called.
        return bean == null ? 0 : bean.getList().size();
    }

    /**
     * Looks up its five views once at creation; bindData only sets text and the click target.
     */
    public class Itemholder extends RecyclerView.ViewHolder{

        private final RoundedImageView rivPhoto;
        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvCreateDate;
        private final TextView tvStorageDesc;

        public Itemholder(View itemView) {
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_create_date);
            tvStorageDesc = (TextView) itemView.findViewById(R.id.tv_storage_desc);
        }

        public void bindData(final ProductListBean.ListBean itemBean) {
            tvClientName.setText(itemBean.getName());
            tvContactName.setText(itemBean.getContact());
            tvCreateDate.setText(itemBean.getCreateDate());
            tvStorageDesc.setText(itemBean.getQuantity());
            // The listener is set again on each bind, so a recycled row always opens the link of
            // the entry it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
