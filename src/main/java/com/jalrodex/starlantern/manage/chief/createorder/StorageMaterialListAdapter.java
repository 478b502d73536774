/*
 * Adapter that shows one row per entry in the current StorageMaterialListBean's list. setData
 * swaps the whole bean for a first page, and addData extends its list with later pages. Clicking a
 * row opens that entry's link through UriDispatcher.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class StorageMaterialListAdapter extends RecyclerView.Adapter<StorageMaterialListAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds the first page's bean. Later pages are merged into its list, so the list grows across
     * loads until the next setData replaces the bean.
     */
    private StorageMaterialListBean bean;

    public StorageMaterialListAdapter(Context context) {
        this.context = context;
    }

    public void setData(StorageMaterialListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends into the existing bean's list. Fields other than the list keep the first page's
     * values. Before any page is set (the first load failed) this page becomes the list.
     */
    public void addData(StorageMaterialListBean newBean) {
        if (bean == null) {
            setData(newBean);
            return;
        }
        // Appends the new page's entries after the existing ones in order; for example, 20 shown
        // plus 20 new gives 40 rows.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_storage_material_list, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StorageMaterialListAdapter.ItemHolder holder, int position) {
        // Only called for positions below getItemCount, which has already checked the bean and its
        // list for null.
        StorageMaterialListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);

    }

    @Override
    public int getItemCount() {
        // Zero before the first page arrives and when the bean has no list.
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final RoundedImageView rivPhooto;
        private final TextView tvClientName;
        private final TextView tvSalerName;
        private final TextView tvMaterialAmount;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rivPhooto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvSalerName = (TextView) itemView.findViewById(R.id.tv_saler_name);
            tvMaterialAmount = (TextView) itemView.findViewById(R.id.tv_material_amount);
        }

        public void bindData(final StorageMaterialListBean.ListBean itemBean) {
            tvClientName.setText(itemBean.getCustomer());
            tvSalerName.setText(itemBean.getSalesperson());
            tvMaterialAmount.setText(itemBean.getStock());
            // The listener is set again on every bind with the current entry captured, so a
            // recycled row opens the link of the entry it now shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
