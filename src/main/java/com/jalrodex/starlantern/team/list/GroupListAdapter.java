/*
 * Binds the invitation rows of the list screen: each row shows the inviter's avatar, name, age and
 * gender icon and has agree and deny buttons. setDatas replaces the backing list and redraws it.
 * Taps are forwarded as the row's invite id to whichever OnClickChildListener was set, if any.
 */
package com.jalrodex.starlantern.team.list;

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

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ItemHolder> {

    /**
     * Owned by the adapter and never null; changed only through setDatas.
     */
    private List<GroupListBean.ListBean> datas;
    private Context context;

    public GroupListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setDatas(GroupListBean groupListBean) {
        // Clearing first means a null bean, a null list or an empty list all leave zero rows
        // rather than the previous ones.
        datas.clear();

        if (groupListBean == null || groupListBean.getList() == null || groupListBean.getList().size() == 0) {
            notifyDataSetChanged();
            return;
        }

        datas.addAll(groupListBean.getList());

        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.item_group_list, parent, false);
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
        private TextView tvName;
        private ImageView ivGender;
        private TextView tvAge;
        private TextView tvAgree;
        private TextView tvDeny;

        public ItemHolder(View itemView) {
            super(itemView);

            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvAgree = (TextView) itemView.findViewById(R.id.tv_agree);
            tvDeny = (TextView) itemView.findViewById(R.id.tv_deny);

        }

        public void onBind(final GroupListBean.ListBean bean) {
            try {
                // A failing avatar load is printed and the rest of the row is still bound.
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvName.setText(bean.getName());

            tvAge.setText(bean.getAge());

            // Only the exact string "1" selects the male icon; any other value, null included,
            // shows the female icon.
            if (TextUtils.equals(bean.getGender(), "1")) {
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }

            // Listeners are rebuilt on every bind so a recycled holder reports the invite id of
            // the bean it now shows, not an earlier one.
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setOnClickChildListener is called are ignored.
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickAgree(bean.getInviteId());
                    }
                }
            });

            tvDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickDeny(bean.getInviteId());
                    }
                }
            });
        }
    }

    /**
     * Read at click time, not at bind time, so replacing it affects rows that are already on
     * screen.
     */
    private OnClickChildListener onClickChildListener;

    public interface OnClickChildListener {
        void onClickAgree(String inviteId);

        void onClickDeny(String inviteId);
    }
}
