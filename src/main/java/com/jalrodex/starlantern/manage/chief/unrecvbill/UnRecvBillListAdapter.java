/*
 * Turns unpaid-bill pages into list rows. One flat list holds an optional total-debt String, shown
 * as a header row, followed by the bill items. Each element's runtime class picks the row type,
 * which then picks the layout and holder. Tapping a bill row opens that bill's link through the
 * URI dispatcher. setDatas rebuilds the list for a first page, while addDatas appends items only.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责人-业务-未收款列表-recyclerview.Adapter
 */
public class UnRecvBillListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * String elements are header rows and UnpayedListBean.ListBean elements are bill rows;
     * onBindViewHolder casts each element to the type that getItemViewType reports.
     */
    private List<Object> datas; //显示列表需要显示的数据

    /***列表顶部栏*/
    public static final int VIEW_TYPE_TOP = 1;
    /***单个销售订单项*/
    public static final int VIEW_TYPE_ITEM = 2;

    public UnRecvBillListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(UnpayedListBean unpayedListBean) {
        // Cleared first so that a null or empty response leaves an empty list rather than the
        // previous page.
        datas.clear();
        if (unpayedListBean == null) {
            notifyDataSetChanged();
        } else {
            // A null or empty total adds no header, so the list then starts directly with bills.
            // For example, a total of "1200" and three bills give four rows, with the header at
            // position 0.
            if (!TextUtils.isEmpty(unpayedListBean.getTotalDebt())) {
                datas.add(unpayedListBean.getTotalDebt());
            }
            if (unpayedListBean.getList() != null && unpayedListBean.getList().size() > 0) {
                datas.addAll(unpayedListBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends only the page's bill items, never a header; a null response changes nothing and
     * sends no notification.
     */
    public void addDatas(UnpayedListBean unpayedListBean) {
        if (unpayedListBean != null) {
            if (unpayedListBean.getList() != null && unpayedListBean.getList().size() > 0) {
                datas.addAll(unpayedListBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TOP) { //未付款列表顶栏
            itemView = layoutInflater.inflate(R.layout.item_unrecvbillinglist_top, parent, false);
            holder = new TopHolder(itemView);
        } else { //销售订单项
            itemView = layoutInflater.inflate(R.layout.item_unrecvbillinglist_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((String) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).bindData((UnpayedListBean.ListBean) datas.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The element's class decides the row type; a header can only come first, because only
        // setDatas adds a String and it adds it before any item.
        Object object = datas.get(position);
        if (object instanceof String) {
            return VIEW_TYPE_TOP;
        } else if (object instanceof UnpayedListBean.ListBean) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 未收合计栏ViewHolder
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvUnpayed;

        public TopHolder(View itemView) {
            super(itemView);
            tvUnpayed = (TextView) itemView.findViewById(R.id.tv_un_payed);
        }

        public void onBind(String bean) {
            tvUnpayed.setText(bean);
        }

    }

    /**
     * 销售订单未付款item的ViewHolder
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvOrderTotal;
        private TextView tvNumber;
        private TextView tvDate;
        private TextView tvOrderPayed;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvOrderTotal= (TextView) itemView.findViewById(R.id.tv_order_total);
            tvNumber= (TextView) itemView.findViewById(R.id.tv_number);
            tvDate= (TextView) itemView.findViewById(R.id.tv_date);
            tvOrderPayed= (TextView) itemView.findViewById(R.id.tv_order_payed);
        }

        /**
         * Order number and date get fixed label prefixes; the other fields are shown as the server
         * sent them.
         */
        public void bindData(final UnpayedListBean.ListBean bean) {
            tvName.setText(bean.getCustomer());
            tvOrderTotal.setText(bean.getMoney());
            tvNumber.setText("订单编号: "+bean.getOrderId());
            tvDate.setText("创建日期: "+bean.getCreateDate());
            tvOrderPayed.setText(bean.getRemaining());
            // A new listener is set on every bind, so a recycled row always opens the link of the
            // bill it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //按订单链接跳转
                    try {
                        // Any exception from dispatching the link is caught and printed, so a bad
                        // link does not crash the list.
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
