/*
 * Holds the order rows shown in the search list. setDatas replaces all rows and addData appends to
 * them, and either change redraws the whole list with notifyDataSetChanged. Each row shows the
 * customer, phone and order id from its bean. A tap hands that bean to the listener set through
 * setOnClickChildListener, and taps do nothing while no listener is set.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderAdapter extends RecyclerView.Adapter<SearchOrderAdapter.ItemHolder> {

    /**
     * The list is created in the constructor and only cleared or appended to afterwards, so it is
     * never null and getItemCount is 0 when it is empty.
     */
    private List<SearchOrderBean.ListBean> datas;
    private Context context;
    private OnClickChildListener onClickChildListener;

    public SearchOrderAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * A null response clears the list and redraws it. A response with items replaces the current
     * rows, and one without items clears them.
     */
    public void setDatas(SearchOrderBean searchOrderBean) {
        datas.clear();
        if (null != searchOrderBean && null != searchOrderBean.getList() && searchOrderBean.getList().size() > 0) {
            datas.addAll(searchOrderBean.getList());
        }
        notifyDataSetChanged();
    }

    public void addData(SearchOrderBean searchOrderBean) {
        // An empty or missing list leaves the current rows as they are and skips the redraw.
        if (null != searchOrderBean.getList() && searchOrderBean.getList().size() > 0) {
            datas.addAll(searchOrderBean.getList());
            notifyDataSetChanged();
        }
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    public interface OnClickChildListener {
        void onClickOrder(SearchOrderBean.ListBean bean);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent lets the row take the parent's layout params while the
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_searchorder, parent, false);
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
        private TextView tvCompanyName;
        private TextView tvPhoneNum;
        private TextView tvOrderNum;

        public ItemHolder(View itemView) {
            super(itemView);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvPhoneNum = itemView.findViewById(R.id.tv_phone_num);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
        }

        public void onBind(final SearchOrderBean.ListBean bean) {
            tvCompanyName.setText(bean.getCustomer());
            tvPhoneNum.setText(bean.getPhone());
            tvOrderNum.setText(bean.getOrderId());
            // A new click listener is set on every bind and captures that bind's bean, so a
            // recycled holder always reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the row is tapped, not when it is bound, so one
                    // set after binding still receives taps.
                    if (null != onClickChildListener) {
                        onClickChildListener.onClickOrder(bean);
                    }
                }
            });
        }
    }
}
