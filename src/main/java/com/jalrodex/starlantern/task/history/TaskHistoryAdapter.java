/*
 * Binds a machine's task history entries to RecyclerView rows. setDatas copies the response's list
 * into an adapter-owned list and refreshes. Each row shows the task name and its total, and
 * tapping a row sends the entry's link to UriDispatcher.
 */
package com.jalrodex.starlantern.task.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryAdapter extends RecyclerView.Adapter<TaskHistoryAdapter.ItemHolder>{

    private Context context;
    /**
     * Created once and only cleared or refilled, so the adapter never holds the response's own
     * list object.
     */
    private List<TaskHistoryBean.ListBean> datas;

    public TaskHistoryAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(TaskHistoryBean taskHistoryBean) {
        // Clearing first means a null bean, a null list or an empty list all end with zero rows;
        // notifyDataSetChanged runs on every path.
        datas.clear();
        if (taskHistoryBean == null || taskHistoryBean.getList() == null || taskHistoryBean.getList().size() == 0) {
            notifyDataSetChanged();
            return;
        }
        datas.addAll(taskHistoryBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_history, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    public class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivAvatar;
        private TextView tvName;
        private TextView tvAmount;

        public ItemHolder(View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }

        public void onBind(final TaskHistoryBean.ListBean bean) {
            tvName.setText("任务: " + bean.getName());
            tvAmount.setText("总数: " + bean.getQuantity());
            // The listener is set again on each bind, so a recycled holder opens the link of the
            // entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from dispatch is printed and swallowed, so the tap then has no
                    // effect and the app keeps running.
                    try {
                        UriDispatcher.getInstance().dispatch(context,bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
