/*
 * Feeds a fixed four rows of the same layout to the sales order list; binding gives each row a
 * click that opens BillNotedActivity.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

public class BillSaleOrderListAdapter extends RecyclerView.Adapter<BillSaleOrderListAdapter.ItemHolder> {

    /**
     * Inflates rows and starts activities, so it must be a context able to start an activity, such
     * as the owning activity.
     */
    private Context context;

    public BillSaleOrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_billsaleorderlist, parent, false);
        return new ItemHolder(itemView);
    }

    /**
     * Re-sets the click listener on every bind, so a recycled holder always carries a current
     * listener.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Non-static inner class so its click handler can reach the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvClientName;
        private final TextView tvOrderMoney;
        private final TextView tvRecvPay;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvClientName = itemView.findViewById(R.id.tv_client_name);
            tvOrderMoney = itemView.findViewById(R.id.tv_order_money);
            tvRecvPay = itemView.findViewById(R.id.tv_recv_pay);
        }

        /**
         * Makes the whole row container clickable, starting the bill entry screen with no extras.
         */
        public void bindData() {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BillNotedActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
