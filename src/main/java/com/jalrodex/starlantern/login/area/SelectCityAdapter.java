/*
 * Turns the loaded region data into a flat list of mixed row objects and maps each object's class
 * to one of four row layouts. setDatas rebuilds that list: a header for the first default region,
 * the optional province grid, a spacer, that region's cities and a closing spacer. Taps on the
 * header and on grid entries do not change the data themselves; they go to the
 * OnClickChildListener, which updates the bean and calls setDatas again. Tapping a city builds a
 * selectCompany link and hands it to UriDispatcher.
 */
package com.jalrodex.starlantern.login.area;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SelectCityAdapter extends RecyclerView.Adapter {

    /**
     * Row type values. getItemViewType derives them from the class of each object in datas, so the
     * order of rows is decided entirely by setDatas.
     */
    private static final int VIEW_TYPE_TOP = 0;  // 上面的省份显示
    private static final int VIEW_TYPE_PROVINCE = 1;  // 上面的省份列表显示
    private static final int VIEW_TYPE_MARGIN = 2;  // 间距
    private static final int VIEW_TYPE_ITEM = 3;  // 下面的城市显示

    // 获取屏幕宽（以px为单位）
    private int screenWidth;
    /**
     * Mixed rows: TopBean, the SelectCityBean itself for the province grid, MarginBean and
     * CitiesBean instances. List positions are the adapter positions.
     */
    private List<Object> datas;
    private Context context;
    private boolean isShowProvince;  // 是否展示省份列表
    /**
     * Copied from the bean on each setDatas call that has data, and appended to city links when
     * non-empty.
     */
    private String changeCompany;

    public SelectCityAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();

        // Read once here; ProvinceHolder sizes its grid cells from it.
        screenWidth = ScreenUtils.instance(context).getScreenWidth();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * For a default region with three cities the rows are the header, the grid (only when
     * isShowProvince), a spacer, the three cities and a spacer: seven rows with the grid, six
     * without. With null data or null regions the list is emptied and refreshed, and if no region
     * is flagged default nothing is added either.
     */
    public void setDatas(SelectCityBean selectCityBean, boolean isShowProvince) {
        datas.clear();
        this.isShowProvince = isShowProvince;

        if (selectCityBean == null || selectCityBean.getRegions() == null) {
            notifyDataSetChanged();
            return;
        }

        // Updated only when data is present, so an empty load keeps the previous value.
        changeCompany = selectCityBean.getChangeCompany();

        for (SelectCityBean.RegionsBean regionsBean : selectCityBean.getRegions()) {
            // Only the first default region is used; break ends the scan, so any later default
            // regions are ignored.
            if (regionsBean.isIsDefault()) {
                // 组装顶上的省份
                TopBean topBean = new TopBean(regionsBean);
                datas.add(topBean);

                // 展示省份列表
                if (isShowProvince) {
                    // The whole bean is added as a single row because the grid lists every region.
                    datas.add(selectCityBean);
                }

                // 组装中间的间隔
                MarginBean marginBean = new MarginBean();
                datas.add(marginBean);


                // 组装底部的城市
                List<SelectCityBean.RegionsBean.CitiesBean> citiesBeans = regionsBean.getCities();
                // Requires the default region to carry a non-null city list; an empty list yields
                // only the header and spacers.
                datas.addAll(citiesBeans);

                // 最后一个间隔
                MarginBean marginBeanEnd = new MarginBean();
                datas.add(marginBeanEnd);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView;

        switch (viewType) {
            case VIEW_TYPE_TOP:
                // 创建头部选中的省份
                itemView = layoutInflater.inflate(R.layout.item_select_city_top, parent, false);
                holder = new TopHolder(itemView);
                break;

            case VIEW_TYPE_PROVINCE:
                // 创建省份列表
                itemView = layoutInflater.inflate(R.layout.item_select_city_province, parent, false);
                holder = new ProvinceHolder(itemView);
                break;

            case VIEW_TYPE_MARGIN:
                // 创建分界的灰色块
                itemView = layoutInflater.inflate(R.layout.item_select_city_margin, parent, false);
                holder = new MarginHolder(itemView);
                break;

            case VIEW_TYPE_ITEM:
                // 创建城市item
                itemView = layoutInflater.inflate(R.layout.item_select_city_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Margin rows fall through without binding because their layout shows no data.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP: // 顶部的省份
                TopHolder topHolder = (TopHolder) holder;
                TopBean topBean = (TopBean) datas.get(position);
                topHolder.onBind(topBean);
                break;

            case VIEW_TYPE_PROVINCE:
                ProvinceHolder provinceHolder = (ProvinceHolder) holder;
                SelectCityBean selectCityBean = (SelectCityBean) datas.get(position);
                provinceHolder.onBind(selectCityBean);
                break;

            case VIEW_TYPE_ITEM:
                ItemHolder itemHolder = (ItemHolder) holder;
                SelectCityBean.RegionsBean.CitiesBean bean = (SelectCityBean.RegionsBean.CitiesBean) datas.get(position);
                itemHolder.onBind(bean);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        if (object instanceof TopBean) {
            // 顶部的省份
            return VIEW_TYPE_TOP;

        } else if (object instanceof SelectCityBean) {
            // 省份列表 需要点击顶部省份才会展现
            return VIEW_TYPE_PROVINCE;

        } else if (object instanceof MarginBean) {
            // 灰色分界的边距
            return VIEW_TYPE_MARGIN;

        } else if (object instanceof SelectCityBean.RegionsBean.CitiesBean) {
            // 城市item
            return VIEW_TYPE_ITEM;

        }

        // Reached only for an object of some other class, which setDatas never adds.
        return super.getItemViewType(position);
    }

    /**
     * Wraps the selected region so that its header row has a class distinct from the grid row,
     * which getItemViewType relies on.
     */
    private class TopBean {
        private SelectCityBean.RegionsBean regionsBean;

        public TopBean(SelectCityBean.RegionsBean regionsBean) {
            this.regionsBean = regionsBean;
        }
    }

    /**
     * Empty marker class whose only role is to give spacer rows their own view type.
     */
    private class MarginBean {

    }

    /**
     * 顶部的省份
     */
    public class TopHolder extends RecyclerView.ViewHolder {

        private TextView tvProvince;
        private LinearLayout llSelectProvince;
        private ImageView ivArrow;

        public TopHolder(View itemView) {
            super(itemView);
            tvProvince = (TextView) itemView.findViewById(R.id.tv_province);
            llSelectProvince = (LinearLayout) itemView.findViewById(R.id.ll_select_province);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }

        public void onBind(TopBean bean) {
            tvProvince.setText(bean.regionsBean.getName());

            // Tapping the header asks the listener for the opposite grid state and swaps the arrow
            // at once. The setDatas call that follows rebuilds the rows, and the rebind then sets
            // the arrow again from isShowProvince below.
            llSelectProvince.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        if (isShowProvince) {
                            onClickChildListener.onClickShowProvince(false);
                            Picasso.with(context).load(R.drawable.ic_arrow_gray_down).into(ivArrow);
                        } else {
                            onClickChildListener.onClickShowProvince(isShowProvince ? false : true);
                            Picasso.with(context).load(R.drawable.ic_arrow_gray_up).into(ivArrow);
                        }
                    }
                }
            });

            // 设置箭头的方向
            if (SelectCityAdapter.this.isShowProvince) {
                Picasso.with(context).load(R.drawable.ic_arrow_gray_up).into(ivArrow);
            } else {
                Picasso.with(context).load(R.drawable.ic_arrow_gray_down).into(ivArrow);
            }
        }

    }

    /**
     * 省份列表
     */

    public class ProvinceHolder extends RecyclerView.ViewHolder {

        private FlowLayout flowLayout;

        public ProvinceHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
        }

        // onBind
        public void onBind(SelectCityBean bean) {
            // Holders are reused, so views from an earlier bind are cleared; otherwise the grid
            // would grow on every rebuild.
            flowLayout.removeAllViews();

            // Cell width for three columns is the screen width minus four 12dp gaps, split three
            // ways. With a 1080 px screen and 36 px for 12dp, (1080 - 144) / 3 = 312 px.
            int width = (screenWidth - ScreenUtils.dp2px(12) * 4) / 3;

            for (final SelectCityBean.RegionsBean regionsBean : bean.getRegions()) {
                // Inflated without a parent. The cast below still works only if tv_name sits
                // inside a LinearLayout in that item layout, since its layout params come from its
                // parent there.
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_city_province_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                textView.setText(regionsBean.getName());
                textView.setBackgroundResource(R.drawable.bg_white_gray_border);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                lp.width = width;
                lp.rightMargin = ScreenUtils.dp2px(12);

                // The current default region gets the filled background, replacing the bordered
                // one set just above.
                if (regionsBean.isIsDefault()) {
                    textView.setBackgroundResource(R.drawable.bg_text_btn_gray);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickChildListener != null) {
                            // Passes the current grid state so that the rebuild keeps the grid
                            // open after a selection.
                            onClickChildListener.onClickProvince(regionsBean.getAdcode(), isShowProvince);
                        }
                    }
                });
                flowLayout.addView(view);
            }
        }


    }


    public class MarginHolder extends RecyclerView.ViewHolder {

        public MarginHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * 底部的城市
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvCity;

        public ItemHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
        }

        // onBind
        public void onBind(final SelectCityBean.RegionsBean.CitiesBean bean) {
            tvCity.setText(bean.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link;

                    // 是否切换公司
                    if (TextUtils.isEmpty(changeCompany)) {
                        link = "jalrodex://selectCompany?adcode=" + bean.getAdcode();
                    } else {
                        link = "jalrodex://selectCompany?adcode=" + bean.getAdcode() + "&changeCompany=" + changeCompany;
                    }

                    UriDispatcher.getInstance().dispatch(context, link);
                }
            });
        }

    }


    /**
     * Set by the owner through setOnClickChildListener; header and grid taps do nothing while it
     * is null.
     */
    private OnClickChildListener onClickChildListener;

    /**
     * Callbacks for the two taps that change what is shown; the implementer updates the data and
     * calls setDatas.
     */
    public interface OnClickChildListener {
        public void onClickProvince(String adcode, boolean isShowProvince);

        public void onClickShowProvince(boolean isShowProvince);
    }
}
