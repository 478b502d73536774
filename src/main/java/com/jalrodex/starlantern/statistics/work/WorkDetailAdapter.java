/*
 * Shows one month's completion records as a flat list, one row per record. setDatas replaces the
 * adapter's own list wholesale and refreshes; each ItemHolder looks up its four text views once
 * and fills them per bind.
 */
package com.jalrodex.starlantern.statistics.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的完成记录: 日期, 机器, 任务, 数量
 */
public class WorkDetailAdapter extends RecyclerView.Adapter<WorkDetailAdapter.ItemHolder> {

    private Context context;

    /**
     * Created once and never replaced; setDatas copies references into it, so later changes to a
     * bean's list do not reach the adapter.
     */
    private List<WorkDetailBean.ListBean> datas;

    public WorkDetailAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(WorkDetailBean workDetailBean) {
        datas.clear();
        // A null bean or null list leaves the adapter empty rather than failing.
        if (workDetailBean != null && workDetailBean.getList() != null) {
            datas.addAll(workDetailBean.getList());
        }
        // Full refresh because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_work_detail, parent, false);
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

        private TextView tvDate, tvMachine, tvName, tvAmount;

        public ItemHolder(View itemView) {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvMachine = (TextView) itemView.findViewById(R.id.tv_machine);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        public void onBind(WorkDetailBean.ListBean bean) {
            tvDate.setText(bean.getDate());
            tvMachine.setText(bean.getMachineName());
            tvName.setText(bean.getTaskName());
            // quantity is a String, so setText shows it as text; an int here would be read as a
            // resource id.
            tvAmount.setText(bean.getQuantity());
        }
    }
}
