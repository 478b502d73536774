/*
 * Renders one machine as a two-type list: a header row for the MachineContentBean itself followed
 * by one row per worker entry. setDatas flattens both into a single List<Object>, getItemViewType
 * picks the type by checking each element's class, and onBindViewHolder casts by holder class, so
 * those three must stay in step.
 */
package com.jalrodex.starlantern.task.content;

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
 * Position 0 is the machine itself (name, workshop, total output), then one row per worker.
 */
public class MachineContentAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private Context context;
    /**
     * Mixed list: index 0 is the MachineContentBean when one is set, every later index a
     * MachineContentBean.ListBean.
     */
    private List<Object> datas;

    public MachineContentAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(MachineContentBean bean) {
        datas.clear();
        // Null bean gives zero rows; a bean with a null list gives only the header; a bean with
        // three workers gives four rows with types 1, 2, 2, 2.
        if (bean != null) {
            datas.add(bean);
            if (bean.getList() != null) {
                datas.addAll(bean.getList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_TOP) {
            return new TopHolder(layoutInflater.inflate(R.layout.item_machine_content_top, parent, false));
        }
        // Any view type other than VIEW_TYPE_TOP gets the worker layout.
        return new ItemHolder(layoutInflater.inflate(R.layout.item_machine_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the element type only because getItemViewType
        // chose the holder from that same element.
        if (holder instanceof TopHolder) {
            ((TopHolder) holder).onBind((MachineContentBean) datas.get(position));
        } else {
            ((ItemHolder) holder).onBind((MachineContentBean.ListBean) datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof on the element decides the type; any element that is not a MachineContentBean
        // becomes VIEW_TYPE_ITEM and is then cast to ListBean.
        return datas.get(position) instanceof MachineContentBean ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvBelongTo;
        private TextView tvTotal;

        public TopHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBelongTo = itemView.findViewById(R.id.tv_belong_to);
            tvTotal = itemView.findViewById(R.id.tv_total);
        }

        public void onBind(MachineContentBean bean) {
            tvName.setText(bean.getName());
            tvBelongTo.setText("所属车间: " + bean.getWorkshopName());
            tvTotal.setText("累计完成: " + bean.getTotal());
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAmount;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }

        public void onBind(MachineContentBean.ListBean bean) {
            tvName.setText(bean.getName());
            tvAmount.setText("完成数量: " + bean.getQuantity());
        }
    }
}
