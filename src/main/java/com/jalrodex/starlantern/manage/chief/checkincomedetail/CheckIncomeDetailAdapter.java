/*
 * Adapts the list inside an InComeDetailBean to RecyclerView rows. setDatas replaces the held rows
 * and addDatas appends to them, each followed by a full notifyDataSetChanged; the activity picks
 * one according to the refresh flag. Each row shows operator, money and time, plus a strip of
 * square image thumbnails sized from the screen width. Tapping a thumbnail opens
 * BrowserImageActivity at that image's index, with the row's whole image list.
 */
package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店长
 * 流水查看之收款情况之收款详情Adapter
 */
public class CheckIncomeDetailAdapter extends RecyclerView.Adapter<CheckIncomeDetailAdapter.ItemHolder>{

    //================================================================================
    // 属性
    //================================================================================
    private Context context;
    /**
     * Created once in the constructor and never replaced, only cleared or appended to, so
     * getItemCount and binding read the same list.
     */
    private List<InComeDetailBean.ListBean> datas;

    public CheckIncomeDetailAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    //================================================================================
    // 内部方法
    //================================================================================
    public void setDatas(InComeDetailBean inComeDetailBean){
        // Clearing first means a null bean or null list still empties the list: a refresh with no
        // data shows zero rows.
        datas.clear();
        if (inComeDetailBean == null || inComeDetailBean.getList() == null) {
            notifyDataSetChanged();
            return;
        }
        datas.addAll(inComeDetailBean.getList());
        notifyDataSetChanged();
    }

    public void addDatas(InComeDetailBean inComeDetailBean){
        // A null bean, null list or empty list leaves the rows and the view untouched, so an empty
        // next page changes nothing.
        if (inComeDetailBean == null || inComeDetailBean.getList() == null || inComeDetailBean.getList().size() <= 0) {
            return;
        }
        datas.addAll(inComeDetailBean.getList());
        notifyDataSetChanged();
    }

    //================================================================================
    // 接口实现
    //================================================================================
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkincomedetail, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, that is, below datas.size().
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    //================================================================================
    // 内部类
    //================================================================================
    public class ItemHolder extends RecyclerView.ViewHolder{
        private TextView tvRecordName;
        private TextView tvRecordMoney;
        private TextView tvDate;
        private LinearLayout llImg;

        public ItemHolder(View itemView) {
            super(itemView);

            tvRecordName = (TextView) itemView.findViewById(R.id.tv_record_person_name);
            tvRecordMoney = (TextView) itemView.findViewById(R.id.tv_record_money);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            llImg = (LinearLayout) itemView.findViewById(R.id.ll_add_pic);
        }

        public void bindData(final InComeDetailBean.ListBean bean){
            tvRecordName.setText(bean.getOperator());
            tvRecordMoney.setText(bean.getMoney());
            tvDate.setText(bean.getTime());
            // Holders are reused, so the previous row's thumbnails are removed before this row's
            // are added.
            llImg.removeAllViews();
            // Four thumbnails fit across the screen width minus 60dp; if dp2px(60) yields 180px on
            // a 1080px-wide screen, each is (1080 - 180) / 4 = 225px square.
            int imgWidth = (ScreenUtils.instance(context).getScreenWidth()-ScreenUtils.dp2px(60))/4;
            if (bean.getImages()!=null && bean.getImages().size()>0){
                for (int i =0;i<bean.getImages().size();i++){
                    // A final copy of i, so each click listener opens the browser at its own
                    // thumbnail's index.
                    final int position = i;
                    // Inflated with a null parent, so the root's layout params from XML are not
                    // applied; only the ImageView's width and height are set below.
                    View viewAdd = LayoutInflater.from(context).inflate(R.layout.item_check_income_detail_img, null);
                    ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
                    ivAdd.getLayoutParams().width = imgWidth;
                    ivAdd.getLayoutParams().height = imgWidth;
                    // An exception from the image load is caught and dropped, so binding continues
                    // with the remaining thumbnails.
                    try {
                        Picasso.with(context).load(bean.getImages().get(i)).into(ivAdd);
                    }catch (Exception e){
                    }
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BrowserImageActivity.class);
                            intent.putExtra("position",position);
                            // The cast needs getImages() to return an ArrayList at runtime; any
                            // other List type would throw ClassCastException when tapped.
                            intent.putExtra("filePath", (ArrayList<String>)bean.getImages());
                            context.startActivity(intent);
                        }
                    });
                    llImg.addView(viewAdd);
                }
            }
        }
    }
}
