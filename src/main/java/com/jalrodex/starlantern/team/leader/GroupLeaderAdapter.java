/*
 * Turns one GroupLeaderBean into rows of three kinds: a leader-only top row with invite and
 * apply-list entries, a member-count row, and one row per member. setDatas stores the rows as
 * plain objects in datas, getItemViewType maps each entry's class to a row type, and
 * onCreateViewHolder and onBindViewHolder inflate and fill the matching holder. The isLeader flag
 * saved by setDatas decides, per member row, whether kick-out and hand-over buttons or a text tag
 * appear. Button taps are forwarded with the member's id and name to the OnClickChildListener set
 * by the activity.
 */
package com.jalrodex.starlantern.team.leader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class GroupLeaderAdapter extends RecyclerView.Adapter {
    /**
     * Mixed rows in display order: an optional GroupLeaderBean, then a String count, then ListBean
     * members; getItemViewType relies on exactly these classes.
     */
    private List<Object> datas;
    private Context context;
    /**
     * Role of the current user from the last non-null setDatas; read by ItemHolder.onBind when
     * choosing each row's buttons and tag.
     */
    private boolean isLeader;
    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_AMOUNT = 2;
    private static final int VIEW_TYPE_ITEM = 3;
    private OnClickChildListener onClickChildListener;

    public GroupLeaderAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Rebuilds all rows from scratch. Example: a leader with three members gives [bean, "3", m1,
     * m2, m3], five rows; a non-leader with a null or empty list gives ["0"], one row. A null bean
     * leaves no rows and keeps the previous isLeader.
     */
    public void setDatas(GroupLeaderBean groupLeaderBean) {
        datas.clear();
        if (groupLeaderBean == null) {
            notifyDataSetChanged();
            return;
        }

        isLeader = groupLeaderBean.isLeader();

        // The top row with the invite and apply-list entries is added only when the current user
        // leads the team.
        if (groupLeaderBean.isLeader()) {
            datas.add(groupLeaderBean);
        }

        if (groupLeaderBean.getList() == null || groupLeaderBean.getList().size() == 0) {//没有成员数据，则size为0
            datas.add("0");
        } else {
            // The count row holds the member count as text, which AmountHolder shows unchanged.
            datas.add("" + groupLeaderBean.getList().size());
            datas.addAll(groupLeaderBean.getList());
        }

        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    public interface OnClickChildListener {
        void onClickOut(String userId, String userName);

        void onClickUp(String userId, String userName);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private RoundedImageView ivAvatar;
        private ImageView ivGender;
        private TextView tvName;
        private TextView tvAge;
        private TextView tvOut;
        private TextView tvUp;
        private TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);

            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvOut = (TextView) itemView.findViewById(R.id.tv_out);
            tvUp = (TextView) itemView.findViewById(R.id.tv_up);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            // Starts with empty text; onBind sets the tag for each row.
            tvDesc.setText("");
        }

        public void onBind(final GroupLeaderBean.ListBean bean) {
            // Any exception while starting the avatar load cancels a pending request for this view
            // and clears the image, so a reused row does not keep the previous member's picture.
            try {
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).cancelRequest(ivAvatar);
                ivAvatar.setImageDrawable(null);
            }

            tvName.setText(bean.getName());
            tvAge.setText(bean.getAge());
            // Gender "1" shows the male icon; any other value, null included, shows the female
            // icon.
            if (TextUtils.equals(bean.getGender(), "1")) {
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }

            // Listeners are set again on every bind so they capture this row's bean, because
            // holders are reused for other members.
            tvOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickOut(bean.getUserId(), bean.getName());
                    }
                }
            });

            tvUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickUp(bean.getUserId(), bean.getName());
                    }
                }
            });


            // All three start hidden because a reused holder may still show the buttons or tag of
            // a different row.
            tvDesc.setVisibility(View.GONE);
            tvOut.setVisibility(View.GONE);
            tvUp.setVisibility(View.GONE);

            if (isLeader) {//如果自己是队长：队长显示标签，其他成员显示踢出和移交按钮
                // Example: for the leader, the leader's own row shows only the tag, and every
                // other row shows the kick-out and hand-over buttons.
                if (bean.isIsLeader()) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("队长");
                } else {
                    tvOut.setVisibility(View.VISIBLE);
                    tvUp.setVisibility(View.VISIBLE);
                }
            } else {//如果自己不是队长，判断这个人是否是我，是否是队长
                // Example: a non-leader sees an empty tag on other rows, the "me" tag on their own
                // row and the leader tag on the leader's row; a row matching both checks ends with
                // the leader tag, as that check runs last.
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText("");
                if (bean.isMe()) {
                    tvDesc.setText("我");
                }

                if (bean.isIsLeader()) {
                    tvDesc.setText("队长");
                }
            }
        }
    }

    public class AmountHolder extends RecyclerView.ViewHolder {
        private TextView tvAmount;

        public AmountHolder(View itemView) {
            super(itemView);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        /**
         * userCount is the String stored by setDatas, such as "3" or "0".
         */
        public void onBind(String userCount) {
            tvAmount.setText("队伍成员 (" + userCount + "人)");
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAdd;
        private LinearLayout llList;
        private View viewDot;

        public TopHolder(View itemView) {
            super(itemView);
            llAdd = (LinearLayout) itemView.findViewById(R.id.ll_group_add);
            llList = (LinearLayout) itemView.findViewById(R.id.ll_group_list);
            viewDot = itemView.findViewById(R.id.view_dot);
        }

        /**
         * Both entries dispatch app routes carrying this team's id as the teamId query; the dot is
         * shown only while isHasApplying is true.
         */
        public void onBind(final GroupLeaderBean bean) {
            llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, "jalrodex://leaderInviteList?teamId=" + bean.getTeamId());
                }
            });

            llList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, "jalrodex://leaderApplyList?teamId=" + bean.getTeamId());
                }
            });

            if (bean.isHasApplying()) {
                viewDot.setVisibility(View.VISIBLE);
            } else {
                viewDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // setDatas adds only the three row classes, so only these three codes reach here;
        // inflating with attachToRoot false leaves attaching to RecyclerView while still using
        // parent for layout params.
        switch (viewType) {
            case VIEW_TYPE_TOP: {
                View itemView = layoutInflater.inflate(R.layout.item_group_leader_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            }
            case VIEW_TYPE_AMOUNT: {
                View itemView = layoutInflater.inflate(R.layout.item_group_leader_amount, parent, false);
                holder = new AmountHolder(itemView);
                break;
            }
            case VIEW_TYPE_ITEM: {
                View itemView = layoutInflater.inflate(R.layout.item_group_leader_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because the type is derived from the same entry at this position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                TopHolder topHolder = (TopHolder) holder;
                topHolder.onBind((GroupLeaderBean) datas.get(position));
                break;
            case VIEW_TYPE_AMOUNT:
                AmountHolder amountHolder = (AmountHolder) holder;
                amountHolder.onBind((String) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.onBind((GroupLeaderBean.ListBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry's runtime class, so the order built in setDatas decides
        // each position's layout.
        Object item = datas.get(position);
        if (item instanceof GroupLeaderBean) {
            return VIEW_TYPE_TOP;
        } else if (item instanceof String) {
            return VIEW_TYPE_AMOUNT;
        } else if (item instanceof GroupLeaderBean.ListBean) {
            return VIEW_TYPE_ITEM;
        }

        return super.getItemViewType(position);
    }
}
