/*
 * Builds the rows of the bill entry list, choosing among five row kinds by view type.
 * onCreateViewHolder inflates one layout per kind and wraps it in a matching holder. Each holder's
 * constructor looks up that row's widgets once and keeps them, so binding needs no further view
 * searches.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.widget.NineImageGrid;
import com.jalrodex.starlantern.R;

import org.apmem.tools.layouts.FlowLayout;

public class BillNotedAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds compared in onCreateViewHolder; the values only need to differ from one another,
     * and any other value, such as the adapter default of 0, gets the history-data row.
     */
    public static final int VIEW_TYPE_NOTE_BILL_TOP = 1;
    public static final int VIEW_TYPE_TITLE_INFO = 2;
    public static final int VIEW_TYPE_FLOW_UP_PIC = 3;
    public static final int VIEW_TYPE_CLIENT_INFO = 4;
    public static final int VIEW_TYPE_NOTED_DATA_INFO = 5;
    /**
     * Used to build the inflater for every row; the activity passes itself.
     */
    private Context context;

    public BillNotedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
     * parent, while the parent's layout params still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_NOTE_BILL_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notedbill_note_bill_top, parent, false);
            holder = new NoteBillHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notedbill_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_FLOW_UP_PIC) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notedbill_pic_info, parent, false);
            holder = new FlowUpPicHolder(itemView);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notedbill_client_info, parent, false);
            holder = new ClientInfoHolder(itemView);
        } else {
            // Fallback branch: view type 5 and every unlisted type use the history-data layout and
            // holder.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_notedbill_his_data, parent, false);
            holder = new NotedDataInfoHolder(itemView);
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
     * Top row of the entry form: an input for the new receipt amount beside text for the order
     * amount and the amount already received.
     */
    public class NoteBillHolder extends RecyclerView.ViewHolder {

        private final EditText etRecvMoney;
        private final TextView tvOrderMoney;
        private final TextView tvRecvMoney;

        public NoteBillHolder(View itemView) {
            super(itemView);
            etRecvMoney = itemView.findViewById(R.id.et_new_recv_monty);
            tvOrderMoney = itemView.findViewById(R.id.tv_order_money);
            tvRecvMoney = itemView.findViewById(R.id.tv_recved_pay);
        }
    }

    /**
     * Section heading row holding a single description text.
     */
    public class TitleInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_info_desc);
        }
    }

    /**
     * Picture row: a flow layout for thumbnails and an add-picture image.
     */
    public class FlowUpPicHolder extends RecyclerView.ViewHolder {

        private final FlowLayout flAddPic;
        private final ImageView ivAddPic;

        public FlowUpPicHolder(View itemView) {
            super(itemView);
            flAddPic = itemView.findViewById(R.id.fl_add_pic);
            ivAddPic = itemView.findViewById(R.id.iv_add_pic_warn);
        }
    }

    /**
     * Customer row showing client name, contact person and contact phone.
     */
    public class ClientInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvContactPhone;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tv_client_name);
            tvContactName = itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = itemView.findViewById(R.id.tv_contacts_phone);
        }
    }

    /**
     * History row for one recorded entry: name, date, amount and a grid of attached images.
     */
    public class NotedDataInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvNotedName;
        private final TextView tvDate;
        private final TextView tvNotedMoney;
        private final NineImageGrid nlgShow;

        public NotedDataInfoHolder(View itemView) {
            super(itemView);
            tvNotedName = itemView.findViewById(R.id.tv_noted_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvNotedMoney = itemView.findViewById(R.id.tv_noted_money);
            nlgShow = itemView.findViewById(R.id.nig);
        }
    }
}
