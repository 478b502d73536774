/*
 * RecyclerView adapter for the task list. It inflates one item_task_list row per entry in datas
 * and hands each entry to ItemHolder.onBind. The holder wires a tap on the select area to flip a
 * checked text view, and it fills the name and amount rows with fixed labels.
 */
package com.jalrodex.starlantern.task.tasks;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ItemHolder> {

    private Context context;
    /**
     * Starts as an empty ArrayList, so getItemCount is zero until entries are added; position in
     * onBindViewHolder indexes directly into this list.
     */
    private List<TaskListBean> datas;

    public TaskListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView itself attaches the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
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

    /**
     * The five child views are looked up once in the constructor, so binding never has to search
     * the row's view tree again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout llSelect;
        private TextView tvName;
        private TextView tvAmount;
        private AppCompatCheckedTextView tvSelect;
        private TextView tvContent;

        public ItemHolder(View itemView) {
            super(itemView);
            llSelect = (LinearLayout) itemView.findViewById(R.id.ll_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvSelect = (AppCompatCheckedTextView) itemView.findViewById(R.id.tv_select);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Each bind replaces the listeners set by the previous bind, because a recycled holder is
         * reused for other positions.
         */
        public void onBind(TaskListBean bean) {
            llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the check mark: a checked view becomes unchecked and an
                    // unchecked one becomes checked. The state is held on the view itself, not in
                    // the bean.
                    if (tvSelect.isChecked()) {
                        tvSelect.setChecked(false);
                    } else {
                        tvSelect.setChecked(true);
                    }
                }
            });
            tvName.setText("任务: ");
            tvAmount.setText("总数: ");
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
