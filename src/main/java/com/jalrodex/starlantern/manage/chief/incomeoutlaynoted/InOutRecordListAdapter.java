/*
 * RecyclerView adapter that keeps its own list of record rows. setDatas replaces that list and
 * addDatas appends a page, and each change redraws the whole list. Each row shows the operator,
 * the money and the creation date. A tap on a row routes to that row's link through UriDispatcher.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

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

public class InOutRecordListAdapter extends RecyclerView.Adapter<InOutRecordListAdapter.ItemHolder> {
    private Context context;
    /**
     * Never null: it is created empty in the constructor and afterwards only cleared or extended,
     * so getItemCount and onBindViewHolder can use it directly.
     */
    private List<InOutRecordListBean.ListBean> datas;

    public InOutRecordListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Replaces the content and redraws it. A null bean or an empty list empties the list.
     */
    public void setDatas(InOutRecordListBean listBean) {
        datas.clear();
        if (listBean == null) {
            notifyDataSetChanged();
            return;
        }
        if (listBean.getList() != null && listBean.getList().size() > 0) {
            datas.addAll(listBean.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. listBean itself must not be null, since getList is called on it at
     * once. A null or empty list leaves both the rows and the display unchanged.
     */
    public void addDatas(InOutRecordListBean listBean) {
        if (listBean.getList() != null && listBean.getList().size() > 0) {
            datas.addAll(listBean.getList());
            // notifyDataSetChanged redraws every row, not only the ones just appended.
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_inoutrecordlist_item, parent, false);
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
        private final TextView tvNotedName;
        private final TextView tvNotedMoney;
        private final TextView tvDate;

        public ItemHolder(View itemView) {
            super(itemView);
            tvNotedName = (TextView) itemView.findViewById(R.id.tv_noted_name);
            tvNotedMoney = (TextView) itemView.findViewById(R.id.tv_noted_money);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        /**
         * Runs on every bind, so the click listener is set again each time and a recycled holder
         * opens the link of the bean it now shows.
         */
        public void onBind(final InOutRecordListBean.ListBean bean) {
            tvNotedName.setText(bean.getOperator());
            tvNotedMoney.setText(bean.getMoney());
            tvDate.setText(bean.getCreateDate());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exception from dispatching the link is caught and printed, so a bad link
                    // does not end the activity from a tap.
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
