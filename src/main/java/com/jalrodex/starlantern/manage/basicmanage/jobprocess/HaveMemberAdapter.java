/*
 * Lists a workshop's current workers. Each row shows avatar, name, age and gender, and a tap opens
 * that worker's detail screen. setData replaces the whole list, and addData appends a page's
 * workers to the bean already held; both redraw with notifyDataSetChanged. The workshopId given to
 * the constructor is shared by every row and goes into each row's link with the worker's userId.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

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
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class HaveMemberAdapter extends RecyclerView.Adapter<HaveMemberAdapter.ItemHolder> {

    /**
     * Null until the first setData or addData. While it is null, or its workers list is null,
     * getItemCount returns 0, so onBindViewHolder is never reached.
     */
    private HaveMemberListBean bean;
    private Context context;
    private String workshopId;

    public HaveMemberAdapter(Context context, String workshopId) {
        this.workshopId = workshopId;
        this.context = context;
    }

    public void setData(HaveMemberListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void addData(HaveMemberListBean bean) {
        // Without a first page (its request failed) this page, sent without wp, becomes the list.
        if (this.bean == null) {
            setData(bean);
            return;
        }
        // The page's workers are appended into the held bean's own list, which grows in place.
        // Both the held bean and the new page must carry a non-null workers list here.
        this.bean.getWorkers().addAll(bean.getWorkers());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_havemember, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position is always below the workers size reported by getItemCount.
        final HaveMemberListBean.WorkersBean itemBean = bean.getWorkers().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null || bean.getWorkers() == null ? 0 : bean.getWorkers().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvAge;
        private final ImageView ivGender;

        public ItemHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundedImageView)itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvAge = (TextView)itemView.findViewById(R.id.tv_age);
            ivGender = (ImageView)itemView.findViewById(R.id.iv_gender);
        }

        public void bindData(final HaveMemberListBean.WorkersBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getAvatar())) {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivAvatar);
            } else {
                // No avatar: drop the one that a recycled holder shows or still loads.
                Picasso.with(context).cancelRequest(rivAvatar);
                rivAvatar.setImageDrawable(null);
            }
            tvName.setText(itemBean.getName());
            tvAge.setText(itemBean.getAge());
            // Like the detail screen, this parses the gender string: "1" gives the male icon, any
            // other number the female one, and text that is not a number throws
            // NumberFormatException.
            ivGender.setImageResource(Integer.parseInt(itemBean.getGender()) == 1 ? R.drawable.ic_male_new : R.drawable.ic_female_new);
            final String link = "jalrodex://haveMemberItem?userId=" + itemBean.getUserId() + "&workshopId=" + workshopId;
            // The listener is replaced on each bind, so a recycled row opens the worker it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, link);
                }
            });
        }
    }
}
