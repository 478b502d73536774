/*
 * Binds a ChooseClientBean's list of clients to rows showing company, contact and phone, and
 * reports the tapped row's item to one listener. The whole response bean is held rather than a
 * copy of its list. setData swaps the bean, addData grows its list in place, and getItemCount and
 * onBindViewHolder both read that same list. notifyDataSetChanged after each change keeps the
 * RecyclerView in step.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseClientBean;

public class ChooseClientAdapter extends RecyclerView.Adapter<ChooseClientAdapter.ItemHolder> {

    private ChooseClientBean bean;
    private Context context;

    public ChooseClientAdapter(Context context) {
        this.context = context;
    }

    public void setData(ChooseClientBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list. Before any page is set (the first load failed)
     * this page becomes the list.
     */
    public void addData(ChooseClientBean newBean) {
        if (bean == null) {
            setData(newBean);
            return;
        }
        // Only the new page's rows are taken; the held bean keeps its own other values, and its
        // list object now holds every page loaded so far.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_client, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Needs no null check here: getItemCount reports zero whenever bean or its list is null,
        // so RecyclerView binds no position then.
        ChooseClientBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final LinearLayout llItem;
        private final RoundedImageView rivAvatar;
        private final TextView tvClientName;
        private final TextView tvName;
        private final TextView tvPhone;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }

        public void bindData(final ChooseClientBean.ListBean itemBean) {

            tvClientName.setText(itemBean.getCustomer());
            tvName.setText(itemBean.getContact());
            tvPhone.setText(itemBean.getPhone());

            // The listener is set again on every bind, capturing the item now at this position,
            // because holders are reused across positions; without the rebind a tap could report a
            // client from an earlier binding.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection listener is optional; without one a tap does nothing.
                    if(listener!=null) {
                        listener.onSelect(itemBean);
                    }
                }
            });
        }
    }

    private OnClientSeLectListener listener;
    public void setOnClientSelectListener(OnClientSeLectListener listener) {
        this.listener = listener;
    }

    public interface OnClientSeLectListener {
        void onSelect(ChooseClientBean.ListBean clientBean);
    }
}
