/*
 * Renders the team member list as one header row followed by one row per member. setDatas builds a
 * mixed list whose first element is a String member count and whose remaining elements are member
 * beans. getItemViewType tells these apart by runtime type. onCreateViewHolder and
 * onBindViewHolder both branch on that type, so the casts in onBindViewHolder match the holder
 * created for the same position.
 */
package com.jalrodex.starlantern.team.ordinary;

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

public class GroupOrdinaryAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Holds a String header at index 0 followed by GroupOrdinaryBean.ListBean entries; after
     * setDatas it is never empty.
     */
    private List<Object> datas;
    private Context context;

    public GroupOrdinaryAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(GroupOrdinaryBean groupBean) {
        datas.clear();

        if (groupBean == null || groupBean.getList() == null || groupBean.getList().size() == 0) {
            // With no members the header is still shown, reading a count of zero.
            datas.add("0");
            notifyDataSetChanged();
            return;
        }

        // Example: three members give datas = ["3", m1, m2, m3], so getItemCount is 4 and the
        // header reads 队伍成员(3人).
        datas.add(String.valueOf(groupBean.getList().size()));

        datas.addAll(groupBean.getList());

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                View itemView = layoutInflater.inflate(R.layout.item_group_ordinary_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = layoutInflater.inflate(R.layout.item_group_ordinary_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the element itself, so each cast below is to the same class
        // the holder was created for.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((String) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).onBind((GroupOrdinaryBean.ListBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        // Only the header is stored as a String, so this test picks out position 0.
        if (item instanceof String) {
            return VIEW_TYPE_TOP;
        }
        if (item instanceof GroupOrdinaryBean.ListBean) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        private TextView tvAmount;

        public TopHolder(View itemView) {
            super(itemView);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        public void onBind(String amount) {
            // amount is the count text that setDatas stored, wrapped in the header label.
            tvAmount.setText("队伍成员(" + amount + "人)");

        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivAvatar;
        private TextView tvName;
        private ImageView ivGender;
        private TextView tvAge;
        private TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);

            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void onBind(GroupOrdinaryBean.ListBean bean) {
            try {
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvName.setText(bean.getName());

            tvAge.setText(bean.getAge());
            if (TextUtils.equals(bean.getGender(), "1")) {
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }

            // Reset first because holders are recycled; otherwise a previous member's label could
            // remain.
            tvDesc.setText("");
            if (bean.isMe()) {
                tvDesc.setText("我");
            }

            // Checked after isMe, so a member who is both the user and the leader is labelled 队长.
            if (bean.isIsLeader()) {
                tvDesc.setText("队长");
            }

        }
    }
}
