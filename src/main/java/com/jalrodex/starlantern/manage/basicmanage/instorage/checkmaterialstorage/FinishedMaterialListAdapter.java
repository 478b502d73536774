/*
 * Shows one row per entry in a FinishedMaterialListBean list, with the customer, salesperson and
 * total-in text, and opens each entry's link through UriDispatcher when the row is tapped. setData
 * keeps a reference to the whole bean and redraws everything. The count stays zero until a bean
 * with a non-null list arrives, so rows are only bound once a list is present.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class FinishedMaterialListAdapter extends RecyclerView.Adapter<FinishedMaterialListAdapter.ItemHolder> {

    private Context context;

    /**
     * Null until the first setData; getItemCount guards against that so nothing is bound before
     * then.
     */
    private FinishedMaterialListBean bean;

    public FinishedMaterialListAdapter(Context context) {
        this.context = context;
    }

    public void setData(FinishedMaterialListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_finished_material_list,parent,false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position always falls within the list size reported by getItemCount, so this lookup
        // stays in range.
        final FinishedMaterialListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        // Both a null bean and a null list count as zero rows.
        return bean != null && bean.getList() != null ? bean.getList().size():0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivPhooto;
        private final TextView tvClientName;
        private final TextView tvSalerName;
        private final TextView tvMaterialAmount;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhooto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvSalerName = (TextView) itemView.findViewById(R.id.tv_saler_name);
            tvMaterialAmount = (TextView) itemView.findViewById(R.id.tv_material_amount);
        }

        public void bindData(final FinishedMaterialListBean.ListBean itemBean) {
            tvClientName.setText(itemBean.getCustomer());
            tvSalerName.setText(itemBean.getSalesperson());
            tvMaterialAmount.setText(itemBean.getTotalIn());

            // The listener is set again on every bind, so a reused row always opens the link of
            // the entry it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context,itemBean.getLink());
                }
            });
        }
    }
}
