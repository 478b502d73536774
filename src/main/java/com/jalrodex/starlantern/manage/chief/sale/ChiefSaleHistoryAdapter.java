/*
 * Holds the rows of a modification-history list and binds each one to an inflated item view.
 * setDatas replaces the rows and addDatas appends them, each copying the list entries out of a
 * response bean. A null bean empties the list in setDatas but is ignored by addDatas. Each bound
 * row shows the operator and the time, then one nested sub-view per change record, built in
 * ItemHolder.onBind.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class ChiefSaleHistoryAdapter extends RecyclerView.Adapter<ChiefSaleHistoryAdapter.ItemHolder> {
    private Context context;
    /**
     * Filled with addAll from response lists, so later changes to a response's list do not alter
     * the rows shown.
     */
    private List<ChiefSaleHistoryBean.ListBean> datas;

    public ChiefSaleHistoryAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(ChiefSaleHistoryBean chiefSaleHistoryBean) {
        // Clearing before the null check means a null response empties the list: 5 rows before, 0
        // after, followed by a redraw.
        datas.clear();
        if (chiefSaleHistoryBean==null){
            notifyDataSetChanged();
        }else {
            // A null or empty list in the bean leaves the rows empty, but the adapter still
            // notifies so that stale rows disappear.
            if (chiefSaleHistoryBean.getList()!=null&&chiefSaleHistoryBean.getList().size()>0){
                datas.addAll(chiefSaleHistoryBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    public void addDatas(ChiefSaleHistoryBean chiefSaleHistoryBean){
        // A null page is dropped without notifying, while an empty page still triggers a full
        // redraw of the unchanged rows.
        if (chiefSaleHistoryBean!=null){
            if (chiefSaleHistoryBean.getList()!=null&&chiefSaleHistoryBean.getList().size()>0){
                datas.addAll(chiefSaleHistoryBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chief_sale_history, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position always lies in 0..datas.size()-1, because getItemCount reports datas.size().
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTime;
        private LinearLayout llContent;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }

        /**
         * Each record is inflated into its own sub-row with the property, the before value and the
         * after value. llContent is cleared, then the sub-rows are added in record order.
         */
        public void onBind(ChiefSaleHistoryBean.ListBean bean) {
            tvName.setText("操作人员: " + bean.getOperator());
            tvTime.setText(bean.getTime());
            // Holders are recycled, so the sub-rows of the entry bound before must be removed
            // before this entry's records are added, or they would pile up.
            llContent.removeAllViews();
            if (bean.getRecords()!=null&&bean.getRecords().size()>0){
                for (int i=0;i<bean.getRecords().size();i++){
                    // Inflating with no parent means the item layout's root layout params are not
                    // applied, and the view is attached by the addView below.
                    View view = LayoutInflater.from(context).inflate( R.layout.item_chief_sale_history_item,null);
                    TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                    TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                    TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                    tvType.setText(bean.getRecords().get(i).getProperty());
                    tvKey.setText(bean.getRecords().get(i).getBefore());
                    tvValue.setText(bean.getRecords().get(i).getAfter());
                    llContent.addView(view);
                }
            }

        }
    }
}
