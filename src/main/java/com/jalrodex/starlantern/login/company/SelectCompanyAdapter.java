/*
 * Holds the company rows for a RecyclerView and decides what a tap on a row does. setDatas
 * replaces the rows with a bean's list and records the mode string. searchDatas rebuilds the rows
 * from a bean, keeping only the companies whose name contains the keyword. A tap dispatches the
 * roleCreate route when the mode string is empty; otherwise it hands the company id to the
 * registered listener.
 */
package com.jalrodex.starlantern.login.company;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyAdapter extends RecyclerView.Adapter{
    /**
     * Typed as Object, but only ListBean entries map to VIEW_TYPE_ITEM and get a row.
     */
    private List<Object> datas;
    private Context context;
    private String changeCompany;

    private static final int VIEW_TYPE_ITEM = 2;

    private OnClickChildListener onClickChildListener;

    public SelectCompanyAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(SelectCompanyBean selectCompanyBean, String changeCompany){
        this.changeCompany = changeCompany;
        // The list is cleared before the null check, so a null bean or null list empties the
        // screen.
        datas.clear();
        if (selectCompanyBean != null && selectCompanyBean.getList() != null){
            datas.addAll(selectCompanyBean.getList());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Matching is a case-sensitive substring test that keeps the source order. For example, the
     * keyword "Tech" matches "StarTech Ltd" but not "startech".
     */
    public void searchDatas(SelectCompanyBean selectCompanyBean, String keywords){
        datas.clear();
        for (SelectCompanyBean.ListBean listBean : selectCompanyBean.getList()){
            if (listBean.getCompanyName().contains(keywords)){
                datas.add(listBean);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView;
        // Only VIEW_TYPE_ITEM inflates a row layout.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                itemView = layoutInflater.inflate(R.layout.item_select_company_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the entry itself, so the cast below matches what getItemViewType
        // checked.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).onBind((SelectCompanyBean.ListBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = datas.get(position);
        if (data instanceof SelectCompanyBean.ListBean){
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        private TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * The click listener is rebuilt on each bind, so a reused holder acts on the bean it
         * currently shows.
         */
        public void onBind(final SelectCompanyBean.ListBean bean){
            tvName.setText(bean.getCompanyName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // changeCompany is read when the tap happens, so the mode from the latest
                    // setDatas applies. In the route, the company name is passed through
                    // Uri.encode so spaces or '&' cannot break the query, while the company id is
                    // appended as it is.
                    if (TextUtils.isEmpty(changeCompany)){
                        // 注册人物
                        UriDispatcher.getInstance().dispatch(context, "jalrodex://roleCreate?companyId="+ bean.getCompanyId() + "&companyName="+ Uri.encode(bean.getCompanyName()));
                    } else {
                        // 切换公司
                        if (onClickChildListener != null){
                            // Without a registered listener, a tap in switch mode does nothing.
                            onClickChildListener.onClickChangeCompany(bean.getCompanyId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Implemented by the activity to start the switch request with the tapped company's id.
     */
    public interface OnClickChildListener{
        void onClickChangeCompany(String companyId);
    }

}
