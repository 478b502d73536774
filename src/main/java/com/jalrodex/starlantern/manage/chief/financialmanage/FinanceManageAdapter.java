/*
 * RecyclerView adapter that chooses among three row layouts by view type. The header row has day,
 * month, date, a date-selection icon and an amount. The title row has a description, a price and a
 * choice-state icon. The plain row has a description and a price. Each inner holder looks up its
 * child views once, when it is constructed, so a recycled row keeps the same view references.
 */
package com.jalrodex.starlantern.manage.chief.financialmanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

public class FinanceManageAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get a LayoutInflater for each new row.
     */
    private Context context;
    /**
     * View type values compared in onCreateViewHolder; VIEW_TYEP_TOP picks the header layout and
     * VIEW_TYPE_TITLE the title layout.
     */
    public static final int VIEW_TYEP_TOP = 1;
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_ITEM = 3;

    public FinanceManageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Any view type other than 1 or 2 falls through to the plain item layout, so an unknown
        // type still yields an ItemHolder instead of failing.
        if (viewType == VIEW_TYEP_TOP) {
            // Passing parent with attachToRoot false lets the layout's width and height be
            // resolved against the list, while RecyclerView attaches the row itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_financialmanage_top, parent, false);
            holder = new TopHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_financial_manage_title, parent, false);
            holder = new TitleHilder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_financial_manage_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Header row holder; its fields are final because the views are resolved once per inflated row
     * and reused whenever the holder is recycled.
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        private final TextView tvDay;
        private final TextView tvMonth;
        private final TextView tvDate;
        private final ImageView ivSelectDate;
        private final TextView tvMoney;

        public TopHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivSelectDate = (ImageView) itemView.findViewById(R.id.iv_select_date);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Section title row holder with its description, price and choice-state icon.
     */
    public class TitleHilder extends RecyclerView.ViewHolder {

        private final TextView tvTitleDesc;
        private final TextView tvPrice;
        private final ImageView ivChooseState;

        public TitleHilder(View itemView) {
            super(itemView);
            tvTitleDesc = (TextView) itemView.findViewById(R.id.tv_title_desc);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivChooseState = (ImageView) itemView.findViewById(R.id.iv_choose_state);
        }
    }

    /**
     * Plain row holder with only a description and a price.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemDesc;
        private final TextView tvItemPrice;

        public ItemHolder(View itemView) {
            super(itemView);
            tvItemDesc = (TextView) itemView.findViewById(R.id.tv_item_desc);
            tvItemPrice = (TextView) itemView.findViewById(R.id.tv_item_price);
        }
    }
}
