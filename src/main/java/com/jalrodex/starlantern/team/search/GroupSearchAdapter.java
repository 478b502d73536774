/*
 * Binds team search results, one row per team shown through its leader's avatar, gender, name and
 * age. setDatas replaces the list and refreshes; each bind also wires the Apply button to the
 * optional OnClickChildListener with that row's teamId and switches between the button and the
 * applied note.
 */
package com.jalrodex.starlantern.team.search;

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

public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.ItemHolder> {

    private Context context;
    private List<GroupSearchBean.ListBean> datas;
    /**
     * May stay null; clicks are ignored until one is set.
     */
    private OnClickChildListener onClickChildListener;

    public GroupSearchAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(GroupSearchBean groupSearchBean) {
        datas.clear();
        // Null bean or list leaves zero rows instead of failing.
        if (groupSearchBean != null && groupSearchBean.getList() != null) {
            datas.addAll(groupSearchBean.getList());
        }
        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_search, parent, false);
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

        private RoundedImageView ivAvatar;
        private ImageView ivGender;
        private TextView tvName;
        private TextView tvAge;
        private TextView tvApply;
        private TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvApply = itemView.findViewById(R.id.tv_apply);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }

        public void onBind(final GroupSearchBean.ListBean bean) {
            // 队长头像
            try {
                // Picasso throws on an empty path string; catching here lets the rest of the row
                // still bind.
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 队长性别
            if (TextUtils.equals(bean.getGender(), "1")) { // 男
                // Only the exact string "1" picks the male icon; null, "2" or any other value
                // falls to the female icon, and TextUtils.equals makes null safe.
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else { // 女
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }
            tvName.setText(bean.getName());
            tvAge.setText(bean.getAge());

            // 申请加入
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, since the listener can be set after rows are bound.
                    if (onClickChildListener != null) {
                        // bean is final and captured per bind, so a recycled holder always reports
                        // its current row's team.
                        onClickChildListener.onClickApply(bean.getTeamId());
                    }
                }
            });
            // 已申请的队伍显示"已申请"
            tvApply.setVisibility(bean.isApplied() ? View.GONE : View.VISIBLE);
            // Set together with the line above on every bind, since recycled holders keep the last
            // row's visibility.
            tvDesc.setVisibility(bean.isApplied() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnClickChildListener {
        /**
         * Receives the teamId of the row whose Apply button was tapped.
         */
        void onClickApply(String teamId);
    }
}
