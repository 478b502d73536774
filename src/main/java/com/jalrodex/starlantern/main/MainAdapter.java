/*
 * Turns a MainBean into a flat list for a RecyclerView: the user first, when present, then every
 * module in order. Each element's runtime class picks its view type, header or tile. The
 * activity's span lookup and item decoration read these types to lay out the grid. setDatas
 * replaces the whole list and notifies a full data-set change. Holders bind a user or module, size
 * tiles from the screen width measured in the constructor, and route clicks through UriDispatcher.
 */
package com.jalrodex.starlantern.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_TOP = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    private Context context;
    /**
     * Mixed list of UserBean and ModulesBean entries; getItemViewType and onBindViewHolder cast on
     * the element's class.
     */
    private List<Object> datas;
    private int screenWidth = 0;

    public MainAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        screenWidth = ScreenUtils.instance(context).getScreenWidth();
    }

    public void setDatas(MainBean data) {
        datas.clear();
        // A null bean leaves the list empty but still notifies, so the grid clears instead of
        // showing stale rows.
        if (data == null){
            notifyDataSetChanged();
            return;
        }
        if (data.getUser()!=null){
            datas.add(data.getUser());
        }
        // Modules are appended after the user, so when a user exists it is always position 0.
        if (data.getModules()!=null && data.getModules().size()>0){
            datas.addAll(data.getModules());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                View view_top = layoutInflater.inflate(R.layout.item_main_top, parent, false);
                viewHolder = new TopHolder(view_top);
                break;
            case VIEW_TYPE_ITEM:
                View view_item = layoutInflater.inflate(R.layout.item_main_item, parent, false);
                viewHolder = new ItemHolder(view_item);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            // The position's type decides the cast, so a holder always receives the bean class it
            // was created for.
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((MainBean.UserBean) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).onBind((MainBean.ModulesBean) datas.get(position));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Chosen by runtime class: UserBean gives VIEW_TYPE_TOP and ModulesBean gives VIEW_TYPE_ITEM;
     * anything else falls back to the superclass type.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        Object o = datas.get(position);
        if (o instanceof MainBean.UserBean) {
            viewType = VIEW_TYPE_TOP;
        } else if (o instanceof MainBean.ModulesBean) {
            viewType = VIEW_TYPE_ITEM;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private ImageView ivSetting;
        private RoundedImageView ivAvatar;
        private ImageView ivGender;
        private TextView tvName;
        private TextView tvCompany;


        public TopHolder(View itemView) {
            super(itemView);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
        }

        public void onBind(MainBean.UserBean userBean) {
            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Image load errors are caught and printed, so a bad avatar value does not stop the
            // rest of the row from binding.
            try {
                Picasso.with(context).load(userBean.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A listener is set on each bind because holders are recycled.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, "jalrodex://setting");
                }
            });

            // TextUtils.equals handles null, so a missing gender, like any value other than "1",
            // shows the female icon.
            if (TextUtils.equals(userBean.getGender(), "1")) {
                Picasso.with(context).load(R.drawable.ic_male_new).into(ivGender);
            } else {
                Picasso.with(context).load(R.drawable.ic_female_new).into(ivGender);
            }

            tvName.setText(userBean.getName());

            tvCompany.setText(userBean.getCompanyName());
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {


        private ImageView ivItem;
        private TextView tvName;
        private LinearLayout llItem;
        private FrameLayout flCount;
        private TextView tvCount;

        public ItemHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvName = itemView.findViewById(R.id.tv_name);
            llItem = itemView.findViewById(R.id.ll_item);
            flCount = itemView.findViewById(R.id.fl_count);
            tvCount = itemView.findViewById(R.id.tv_count);
        }

        public void onBind(final MainBean.ModulesBean bean) {
            try {
                Picasso.with(context).load(bean.getLogo()).into(ivItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvName.setText(bean.getName());
            // The click captures this bind's bean, so a recycled holder navigates to the link of
            // the module it currently shows; dispatch errors are caught and printed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //设置宽高
            int width = (screenWidth - ScreenUtils.dp2px(2)) / 3;
            // The cell is square, a third of the screen after the two 1dp gaps; the icon height is
            // 5/42 of the screen. For example, a 1080px screen at density 3 gives (1080 - 6) / 3 =
            // 358px cells and 5400 / 42 = 128px icons, with integer division.
            int height = screenWidth * 5 / 42;
            ivItem.getLayoutParams().height = height;
            llItem.getLayoutParams().height = width;
            llItem.getLayoutParams().width = width;

            //设置badge
            if (bean.getBadge() > 0) {
                // The badge frame shows only for counts above zero.
                flCount.setVisibility(View.VISIBLE);
            } else {
                flCount.setVisibility(View.GONE);
            }
            // Counts above nine show as "9+": 3 shows "3", and 12 shows "9+".
            tvCount.setText(String.valueOf(bean.getBadge()));
            if (bean.getBadge() > 9) {
                tvCount.setText("9+");
            }

        }
    }
}
