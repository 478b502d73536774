/*
 * Backs the work-history list. setDatas copies the ListBean entries of a WorkHistoryBean into an
 * internal list, and each ItemHolder shows a row's month, year and quantity. Tapping a row
 * dispatches its link through UriDispatcher with the adapter's context.
 */
package com.jalrodex.starlantern.statistics.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class WorkHistoryAdapter extends RecyclerView.Adapter<WorkHistoryAdapter.ItemHolder> {

    private Context context;

    /**
     * Created once in the constructor and only cleared and refilled afterwards; getItemCount and
     * onBindViewHolder both read it.
     */
    private List<WorkHistoryBean.ListBean> datas;

    public WorkHistoryAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Always clears first. A null bean clears and notifies, and a bean with three entries replaces
     * the rows and notifies. A bean whose list is null or empty clears the data without calling
     * notifyDataSetChanged.
     */
    public void setDatas(WorkHistoryBean workHistoryBean) {
        datas.clear();
        if (workHistoryBean == null) {
            notifyDataSetChanged();
        } else if (workHistoryBean.getList() != null && workHistoryBean.getList().size() > 0) {
            datas.addAll(workHistoryBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_work_history, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position comes from getItemCount, so it stays within datas while the list and its
        // notifications agree.
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvMonth, tvYear, tvAmount;

        public ItemHolder(View itemView) {
            super(itemView);

            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        /**
         * A new listener is set on each bind, so a recycled row always routes to the bean it
         * currently shows.
         */
        public void onBind(final WorkHistoryBean.ListBean bean) {
            tvMonth.setText(bean.getMonth());
            tvYear.setText(bean.getYear());
            // setText is given the raw quantity string, as with month and year.
            tvAmount.setText(bean.getQuantity());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Exceptions from dispatch are printed and the tap is dropped, so a bad
                        // link leaves the list screen open.
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
