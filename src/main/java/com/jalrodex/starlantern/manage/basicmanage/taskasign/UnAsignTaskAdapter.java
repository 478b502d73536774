/*
 * Shows the unassigned-task list in a RecyclerView: the owner passes a whole UnAsignTaskListBean
 * to setData, and each list entry becomes one row with its name and quantity. Tapping a row hands
 * that entry's link to UriDispatcher, using the context given at construction. The adapter holds
 * only the latest bean and redraws every row on each setData.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class UnAsignTaskAdapter extends RecyclerView.Adapter<UnAsignTaskAdapter.ItemHolder> {

    private Context context;
    private UnAsignTaskListBean bean;

    public UnAsignTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the held list outright and redraws every row, with no per-item diffing.
     */
    public void setData(UnAsignTaskListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_unasign_task, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Runs only after setData, because getItemCount reports zero while no bean is set, so the
        // position falls inside the held list.
        UnAsignTaskListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null ? 0 : bean.getList().size();
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView rivPhoto;
        private final TextView tvOrderDesc;
        private final TextView tvOrderNum;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvOrderDesc = (TextView) itemView.findViewById(R.id.tv_order_desc);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
        }

        /**
         * The listener is set again on every bind, so a recycled row opens the link of the entry
         * it now shows.
         */
        public void bindData(final UnAsignTaskListBean.ListBean itemBean) {
            tvOrderDesc.setText("订单：" + itemBean.getName());
            tvOrderNum.setText("总数：" + itemBean.getQuantity());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
