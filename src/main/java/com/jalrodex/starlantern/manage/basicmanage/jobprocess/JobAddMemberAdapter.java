/*
 * Binds the workers of an AddMemberListBean to rows showing avatar, name, age and a gender icon.
 * setData swaps in the whole bean, and addData appends a later page's workers to that same bean's
 * list. Both redraw every row through notifyDataSetChanged. A click on a row passes the dispatcher
 * a link that carries the worker's userId and the workshopId given at construction.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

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

public class JobAddMemberAdapter extends RecyclerView.Adapter<JobAddMemberAdapter.ItemHolder> {
    /**
     * addData mutates this object's workers list in place, and that list is the one the caller
     * passed to setData.
     */
    private AddMemberListBean bean;
    private Context context;
    private String workshopId;

    public JobAddMemberAdapter(Context context, String workshopId) {
        this.context = context;
        this.workshopId = workshopId;
    }

    public void setData(AddMemberListBean response) {
        this.bean = response;
        notifyDataSetChanged();
    }

    public void addData(AddMemberListBean response) {
        // Appends the next page to the list set by setData. Without one (the first page failed)
        // the page, sent without wp, is the first page and becomes the list.
        if (bean == null) {
            setData(response);
            return;
        }
        bean.getWorkers().addAll(response.getWorkers());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_job_addmember, parent, false);
        return new JobAddMemberAdapter.ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only reached for positions below getItemCount, which is 0 while bean or its workers list
        // is null.
        AddMemberListBean.WorkersBean itemBean = bean.getWorkers().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getWorkers() != null ? bean.getWorkers().size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llJobItem;
        private final RoundedImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvAge;
        private final ImageView ivGender;

        public ItemHolder(View itemView) {
            super(itemView);
            llJobItem = (LinearLayout) itemView.findViewById(R.id.ll_job_add_member);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
        }


        public void bindData(AddMemberListBean.WorkersBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getAvatar())) {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivAvatar);
            }
            tvName.setText(itemBean.getName());
            tvAge.setText(itemBean.getAge());
            // Gender arrives as a string and is parsed as an int. For example, "1" selects the
            // male icon and "2", or any other number, selects the female one.
            ivGender.setImageResource(Integer.parseInt(itemBean.getGender()) == 1?R.drawable.ic_male_new:R.drawable.ic_female_new);
            // The link is rebuilt on every bind, so the new listener captures the current worker
            // even when the holder is reused for another row.
            final String link = "jalrodex://addMemberItem?userId=" + itemBean.getUserId() + "&workshopId=" + workshopId;
            llJobItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, link);
                }
            });
        }
    }
}
