/*
 * Binds product order rows to a RecyclerView from a list it owns. setDatas replaces that list and
 * addDatas appends to it, and both call notifyDataSetChanged so the whole list redraws. Each row
 * shows the customer, quantity, order id, date and stock. A tap hands the row's link to
 * UriDispatcher for navigation.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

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

public class ChiefProductListAdapter extends RecyclerView.Adapter<ChiefProductListAdapter.ItemHolder> {

    private Context context;
    /**
     * Never null: it is created empty in the constructor and only cleared or extended afterwards,
     * so getItemCount is 0 before any load.
     */
    private List<ChiefProductListBean.ListBean> datas;

    public ChiefProductListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    /**
     * 设置数据
     *
     * @param chiefProductListBean
     */
    public void setDatas(ChiefProductListBean chiefProductListBean) {
        // Cleared before the null check, so a null bean empties the list instead of keeping the
        // old rows.
        datas.clear();
        if (chiefProductListBean == null) {
            notifyDataSetChanged();
        } else {
            if (chiefProductListBean.getList() != null && chiefProductListBean.getList().size() > 0) {
                datas.addAll(chiefProductListBean.getList());
            }
            notifyDataSetChanged();
        }
    }


    public void addDatas(ChiefProductListBean chiefProductListBean) {

        // Expects a non-null bean; a null or empty list inside it adds nothing but still triggers
        // a redraw.
        if (chiefProductListBean.getList() != null && chiefProductListBean.getList().size() > 0) {
            datas.addAll(chiefProductListBean.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chief_product_list, parent, false);
        return new ItemHolder(view);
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

        private TextView tvName;
        private TextView tvOrderTotal;
        private TextView tvNumber;
        private TextView tvDate;
        private TextView tvOrderPayed;


        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrderTotal = (TextView) itemView.findViewById(R.id.tv_order_total);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvOrderPayed = (TextView) itemView.findViewById(R.id.tv_order_payed);

        }

        public void onBind(final ChiefProductListBean.ListBean bean) {
            tvName.setText(bean.getCustomer());
            tvOrderTotal.setText(bean.getQuantity());
            tvNumber.setText("订单编号: " + bean.getOrderId());
            tvDate.setText("创建日期: " + bean.getCreateDate());
            tvOrderPayed.setText(bean.getStock());

            //点击按条目链接跳转
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from dispatching the link is printed and swallowed, so a bad
                    // link makes the tap do nothing instead of crashing.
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
