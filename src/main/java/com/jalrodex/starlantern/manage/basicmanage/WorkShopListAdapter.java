/*
 * Renders a WorkShopListBean as rows of logo, name and badge count, each row opening the item's
 * link through UriDispatcher when tapped. The adapter holds one bean: setData swaps it and redraws
 * everything, addData appends another bean's items to it, and getItemCount reports zero until a
 * bean is set. Each holder caches its views once and rebinds them from the item at its position.
 */
package com.jalrodex.starlantern.manage.basicmanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class WorkShopListAdapter extends RecyclerView.Adapter<WorkShopListAdapter.ItemHolder> {
    private Context context;
    private WorkShopListBean bean;

    public WorkShopListAdapter(Context context) {
        this.context = context;
    }

    public void setData(WorkShopListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Needs setData to have run first, since it appends into the list of the current bean.
     */
    public void addData(WorkShopListBean newBean) {
        this.bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_job_process_f, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position indexes straight into the bean's list, the same list getItemCount sized, so
        // that list must not shrink without a new setData.
        WorkShopListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlItem;
        private final RoundedImageView rivPhoto;
        private final TextView tvRoomNum;
        private final TextView tvMsgNum;
        private final FrameLayout flCount;

        public ItemHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_job_process_item);
            rivPhoto = itemView.findViewById(R.id.riv_photo);
            tvRoomNum = itemView.findViewById(R.id.tv_room_num);
            tvMsgNum = itemView.findViewById(R.id.tv_msg_num);
            flCount = itemView.findViewById(R.id.fl_count);
        }

        public void bindData(WorkShopListBean.ListBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getLogo())) {
                Picasso.with(context).load(itemBean.getLogo()).centerCrop().fit().into(rivPhoto);
            } else {
                // No logo: drop the one that a recycled holder shows or still loads.
                Picasso.with(context).cancelRequest(rivPhoto);
                rivPhoto.setImageDrawable(null);
            }
            // The badge arrives as text and must parse as an integer: "0" hides the counter while
            // keeping its space (INVISIBLE, not GONE), and "5" shows it with the text "5".
            int badge = Integer.parseInt(itemBean.getBadge());
            flCount.setVisibility(badge == 0 ? View.INVISIBLE : View.VISIBLE);
            if (flCount.getVisibility() == View.VISIBLE) {
                tvMsgNum.setText(itemBean.getBadge());
            }
            tvRoomNum.setText(itemBean.getName());
            String link =itemBean.getLink();
            // A fresh listener per bind replaces the one left by the holder's previous item; an
            // empty or null link makes the tap do nothing.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(link)) {
                        UriDispatcher.getInstance().dispatch(context, link);
                    }
                }
            });
        }
    }
}
