/*
 * A RecyclerView adapter that draws one row per applicant and passes each row's deny and agree
 * taps to an OnClickChildListener set by the activity. setDatas replaces the backing list from an
 * ApplyListBean and redraws every row. onCreateViewHolder inflates the row layout, and
 * ItemHolder.onBind fills in the avatar, gender icon, name and age. Each button reports only the
 * row's applyId, and the listener handles confirmation and network work.
 */
package com.jalrodex.starlantern.team.leader.apply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ItemHolder> {

    private Context context;
    /**
     * The backing list is assigned only in the constructor and is then only cleared and refilled,
     * so getItemCount and onBindViewHolder always read the same instance.
     */
    private List<ApplyListBean.ListBean> datas;
    private OnClickChildListener onClickChildListener;

    public ApplyListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * The list is cleared first, so a null bean, a null list or an empty list each leave zero
     * rows. For example, a bean with 3 entries replacing 5 shown rows leaves exactly 3. Both
     * branches call notifyDataSetChanged so that the emptied state is redrawn as well.
     */
    public void setDatas(ApplyListBean applyListBean) {
        datas.clear();
        if (applyListBean == null || applyListBean.getList() == null || applyListBean.getList().size() == 0) {
            notifyDataSetChanged();
        } else {
            datas.addAll(applyListBean.getList());
            notifyDataSetChanged();
        }
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_leader_apply_list, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // RecyclerView passes positions below getItemCount, which is datas.size(), so the get
        // stays in range.
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivAvatar;
        private ImageView ivGender;
        private TextView tvName;
        private TextView tvAge;
        private TextView tvDeny;
        private TextView tvAgree;

        public ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvDeny = itemView.findViewById(R.id.tv_deny);
            tvAgree = itemView.findViewById(R.id.tv_agree);
        }

        /**
         * This runs on every bind, including for recycled holders. Every view is therefore set
         * again each time, and the new click listeners replace those left from the previous row.
         */
        public void onBind(final ApplyListBean.ListBean bean) {
            // 用户头像
            try {
                // Exceptions thrown while starting the avatar load are caught and printed, so one
                // bad avatar value does not stop the rest of the row from being filled.
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 用户性别
            if (TextUtils.equals(bean.getGender(), "1")) { // 男
                // Only the exact string "1" reaches this branch. Any other gender value, null
                // included, shows ic_female_new.
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else { // 女
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }
            // 用户昵称
            tvName.setText(bean.getName());
            // 用户年龄
            tvAge.setText(bean.getAge());

            // 拒绝申请
            tvDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured for each bind, so a tap reports the applyId of the row
                    // currently bound. With no listener set, the tap does nothing.
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickDeny(bean.getApplyId());
                    }
                }
            });

            // 同意申请
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickAgree(bean.getApplyId());
                    }
                }
            });
        }
    }

    public interface OnClickChildListener {
        void onClickDeny(String applyId);

        void onClickAgree(String applyId);
    }
}
