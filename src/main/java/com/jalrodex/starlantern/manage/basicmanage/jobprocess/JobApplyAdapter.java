/*
 * Binds the applications in a JobApplyListBean to rows showing avatar, gender icon, age and name.
 * setData replaces the bean, and addData appends a later page's applies to the same bean's list;
 * both then redraw with notifyDataSetChanged. Tapping a row passes the dispatcher a link that
 * carries that application's applyId.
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

public class JobApplyAdapter extends RecyclerView.Adapter<JobApplyAdapter.ItemHolder> {
    /**
     * addData appends into this object's applies list, which is the list originally passed to
     * setData.
     */
    private JobApplyListBean bean;
    private Context context;

    public JobApplyAdapter(Context context) {
        this.context = context;
    }

    public void setData(JobApplyListBean response) {
        this.bean = response;
        notifyDataSetChanged();
    }

    public void addData(JobApplyListBean response) {
        // Appends the next page to the list set by setData. Without one (the first page failed)
        // the page, sent without wp, is the first page and becomes the list.
        if (bean == null) {
            setData(response);
            return;
        }
        bean.getApplies().addAll(response.getApplies());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_job_apply, parent, false);
        return new JobApplyAdapter.ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only reached for positions below getItemCount, which returns 0 while bean or its applies
        // list is null.
        JobApplyListBean.AppliesBean itemBean = bean.getApplies().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getApplies() != null ? bean.getApplies().size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvAge;
        private final ImageView ivGender;

        public ItemHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
        }


        public void bindData(JobApplyListBean.AppliesBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getAvatar())) {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivAvatar);
            }
            // Gender is numeric here: 1 gives the male icon and any other value gives the female
            // one.
            ivGender.setImageResource(itemBean.getGender() == 1 ? R.drawable.ic_male_new : R.drawable.ic_female_new);
            tvAge.setText(itemBean.getAge());
            tvName.setText(itemBean.getName());
            // The applyId key in this link is the same query key that JobApplyItemActivity reads.
            final String link = "jalrodex://jobApplyItem?applyId=" + itemBean.getApplyId();
            // The listener is attached to the whole row view, and the link is rebuilt on every
            // bind so reused holders open the current application.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, link);
                }
            });
        }
    }
}
