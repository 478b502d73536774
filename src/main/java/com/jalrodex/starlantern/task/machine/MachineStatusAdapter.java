/*
 * Adapter for machine status rows, all using one layout. Each ItemHolder looks up its views once.
 * onBindViewHolder calls onBind without the position, so each bound row is reset to empty text
 * with its worker line hidden, whatever the list holds.
 */
package com.jalrodex.starlantern.task.machine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class MachineStatusAdapter extends RecyclerView.Adapter<MachineStatusAdapter.ItemHolder> {

    private Context context;
    /**
     * getItemCount reports the size of this list, which the constructor creates empty.
     */
    private List<MachineStatusBean> datas;

    public MachineStatusAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_machine_status, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position is not passed on, so no MachineStatusBean reaches the holder.
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivAvatar;
        private TextView tvName;
        private TextView tvBelongTo;
        private TextView tvStatus;
        private LinearLayout llWorker;
        private TextView tvWorker;

        public ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvBelongTo = (TextView) itemView.findViewById(R.id.tv_belong_to);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            llWorker = (LinearLayout) itemView.findViewById(R.id.ll_worker);
            tvWorker = (TextView) itemView.findViewById(R.id.tv_worker);
        }

        public void onBind() {
            // Picasso exceptions are printed so a failed image request does not stop the text
            // fields below from being set.
            try {
                Picasso.with(context).load("").into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvName.setText("");
            tvBelongTo.setText("");

            tvStatus.setText("");
            // The worker row is hidden on every bind, so the text set on tvWorker is never
            // visible.
            llWorker.setVisibility(View.GONE);
            tvWorker.setText("");
        }
    }
}
