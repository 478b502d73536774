/*
 * Shows finished tasks in a RecyclerView: setData takes a whole TaskFinishBean, and each list
 * entry becomes one row with its name and a total-quantity label. Tapping a row sends that entry's
 * link to UriDispatcher with the construction context. Only the latest bean is held, and each
 * setData redraws all rows.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class TaskFinishAdapter extends RecyclerView.Adapter<TaskFinishAdapter.ItemHolder> {
    private Context context;
    private TaskFinishBean bean;

    public TaskFinishAdapter(Context context) {
        this.context = context;
    }

    public void setData(TaskFinishBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_finish, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Reached only after setData, since getItemCount stays zero while no bean is held.
        TaskFinishBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView rivPhoto;
        private final TextView tvOrderDesc;
        private final TextView tvOrderNum;

        public ItemHolder(View itemView) {
            // Views are looked up once per holder and reused for every row it is bound to later.
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvOrderDesc = (TextView) itemView.findViewById(R.id.tv_order_desc);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
        }

        public void bindData(TaskFinishBean.ListBean itemBean) {
            tvOrderDesc.setText(itemBean.getName());
           tvOrderNum.setText("总数："+ itemBean.getQuantity());
            // Copied into a final local so the anonymous listener can capture it; each rebind
            // installs a new listener with the current row's link.
            final String link = itemBean.getLink();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context,link);
                }
            });
        }
    }
}
