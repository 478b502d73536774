/*
 * Binds a list of workshop rows to a RecyclerView. Each row shows an avatar, a gender icon, a name
 * and a workshop name. setDatas replaces the whole list and redraws it. Each ItemHolder hides the
 * apply button on rows already applied for, and shows a description view instead. A click on apply
 * reports the row's workshop leader id through the optional OnClickChildListener.
 */
package com.jalrodex.starlantern.occupation.list;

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

public class OccupationListAdapter extends RecyclerView.Adapter<OccupationListAdapter.ItemHolder>{
    private Context context;
    /**
     * Owned by the adapter, created once in the constructor, and only ever cleared and refilled.
     * getItemCount therefore never sees null.
     */
    private List<OccupationListBean.ListBean> datas;
    private OnClickChildListener onClickChildListener;

    public OccupationListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Clears first, so every call fully replaces the rows rather than adding to them. The bean's
     * list must be non-null, because addAll would throw on null.
     */
    public void setDatas(OccupationListBean occupationListBean){
        datas.clear();
        datas.addAll(occupationListBean.getList());
        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_occupation_list, parent,false);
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

    public class ItemHolder extends RecyclerView.ViewHolder{
        private RoundedImageView ivAvatar;
        private ImageView ivGender;
        private TextView tvName;
        private TextView tvGroup;
        private TextView tvApply;
        private TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            // tvGroup takes the layout's tv_age view and shows the workshop name in it.
            tvGroup = (TextView) itemView.findViewById(R.id.tv_age);
            tvApply = (TextView) itemView.findViewById(R.id.tv_apply);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        /**
         * Holders are reused for other positions, so each bind resets every field, the click
         * listener and both visibilities for the new bean.
         */
        public void onBind(final OccupationListBean.ListBean bean){
            try {
                Picasso.with(context).load(bean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.equals(bean.getGender(), "1")) {
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }
            tvName.setText(bean.getName());
            tvGroup.setText(bean.getWorkshopName());
            // A fresh listener on each bind captures this row's bean. A recycled holder then
            // reports the id of the row it now shows.
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickChildListener != null){
                        onClickChildListener.onClickApply(bean.getWorkshopLeaderId());
                    }
                }
            });
            // Applied rows show the description view instead of the apply button, so they cannot
            // be applied to again from this row.
            if(bean.isApplied()){
                tvApply.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvApply.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the workshop leader id of the row whose apply button was tapped.
     */
    public interface OnClickChildListener{
        void onClickApply(String workshopChiefId);
    }
}
