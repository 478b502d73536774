/*
 * Renders the task list as one header row followed by one row per machine. setDatas flattens a
 * TaskHomeBean into a mixed list: element 0 is the bean itself and the rest are its ListBean
 * entries. getItemViewType tells these apart by class, and creation and binding switch on that
 * type. The header shows the currently selected machines and offers submit and scan, while each
 * row shows one machine with a checkbox and optional links. The adapter never changes selection
 * itself; clicks go to OnClickChildListener, which must update the data and call setDatas again.
 */
package com.jalrodex.starlantern.task;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class TaskHomeAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private Context context;
    /**
     * Mixed rows: index 0 holds the TaskHomeBean header and later indexes hold its ListBean rows;
     * the list is empty until setDatas is first called.
     */
    private List<Object> datas;
    private OnClickChildListener onClickChildListener;

    public TaskHomeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Replaces every row and redraws all of them, so a bean with 3 machines yields 4 rows;
     * getList() must be non-null here because addAll throws on null.
     */
    public void setDatas(TaskHomeBean taskHomeBean){
        datas.clear();
        datas.add(taskHomeBean);
        datas.addAll(taskHomeBean.getList());
        notifyDataSetChanged();
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two constants; that only happens for objects
        // setDatas never adds.
        RecyclerView.ViewHolder holder = null;
        View itemView;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType){
            case VIEW_TYPE_TOP:
                itemView = layoutInflater.inflate(R.layout.item_task_home_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = layoutInflater.inflate(R.layout.item_task_home_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type used at creation, so each cast below matches the holder that
        // was created for that position.
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_TYPE_TOP:
                ((TopHolder)holder).onBind((TaskHomeBean) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder)holder).onBind((TaskHomeBean.ListBean)datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        // The class decides the row type: the bean itself is the header and a ListBean is a
        // machine row; anything else falls back to the default type.
        return item instanceof TaskHomeBean ? VIEW_TYPE_TOP :
                item instanceof TaskHomeBean.ListBean ? VIEW_TYPE_ITEM : super.getItemViewType(position);
    }

    /**
     * Header row: shows the selected machines' avatars in a horizontal strip and holds the submit
     * and scan controls.
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        private LinearLayout  llSelectedNull;
        private HorizontalScrollView scrollView;
        private LinearLayout linearLayout;
        private TextView tvSubmit;
        private TextView tvNull;
        private ImageView ivScan;

        public TopHolder(View itemView) {
            super(itemView);

            llSelectedNull = (LinearLayout) itemView.findViewById(R.id.ll_selected_null);
            scrollView = (HorizontalScrollView) itemView.findViewById(R.id.scroll_view);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.linear_layout);
            tvSubmit = (TextView) itemView.findViewById(R.id.tv_submit);
            tvNull = (TextView) itemView.findViewById(R.id.tv_null);
            ivScan = (ImageView) itemView.findViewById(R.id.iv_scan);
        }

        public void onBind(TaskHomeBean bean){
            // Every view starts hidden and is reopened below, because the header is rebound on
            // every setDatas and would otherwise keep the visibility from its last bind.
            llSelectedNull.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvNull.setVisibility(View.GONE);
            ivScan.setVisibility(View.GONE);

            // Rebuilt on every bind so it matches the current selection; it is final because the
            // submit listener captures it.
            final List<String> machines = new ArrayList<>();
            List<TaskHomeBean.AppliedBean> applieds = new ArrayList<>();
            // Clears the avatars from the previous bind before the selected ones are added again.
            linearLayout.removeAllViews();
            // The scan icon appears whenever there is at least one machine, whether or not any is
            // selected.
            if (bean != null && bean.getList() != null && bean.getList().size() != 0) {
                ivScan.setVisibility(View.VISIBLE);
                for (TaskHomeBean.ListBean listBean : bean.getList()) {
                    if (listBean.isSelected()) {
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.item_task_home_top_item, null);
                        RoundedImageView ivAvatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_name);

                        // A failed image load is only logged, so the name is still shown.
                        try {
                            Picasso.with(context).load(listBean.getLogo()).into(ivAvatar);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        tvName.setText(listBean.getName());

                        // Selected entries get the yellow border, add their id to the submit list
                        // and add an AppliedBean copy that drives the visibility below.
                        if (listBean.isSelected()) {
                            ivAvatar.setBorderWidth(context.getResources().getDimension(R.dimen.width_border_avatar));
                            ivAvatar.setBorderColor(context.getResources().getColor(R.color.color_theme_yellow));
                            machines.add(listBean.getMachineId());

                            TaskHomeBean.AppliedBean appliedBean = new TaskHomeBean.AppliedBean();
                            appliedBean.setLogo(listBean.getLogo());
                            appliedBean.setMachineId(listBean.getMachineId());
                            appliedBean.setName(listBean.getName());
                            applieds.add(appliedBean);
                        }

                        linearLayout.addView(view);
                    }
                }
            }

            // For example, with two of five machines selected the strip and submit button show;
            // with none selected the empty-selection layout shows instead.
            if (applieds.size() != 0) {
                scrollView.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.VISIBLE);
            } else {
                llSelectedNull.setVisibility(View.VISIBLE);
            }

            // The no-machines text does not depend on selection: with an empty list, both it and
            // the empty-selection layout are visible.
            if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
                tvNull.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on each bind, so submit sends the list built in this bind.
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickSubmit(machines);
                    }
                }
            });

            ivScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickScan();
                    }
                }
            });
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout llSelect;
        private RoundedImageView ivAvatar;
        private TextView tvName;
        private AppCompatCheckedTextView tvSelect;
        private TextView tvMachine;
        private TextView tvContent;

        public ItemHolder(View itemView) {
            super(itemView);

            llSelect = (LinearLayout) itemView.findViewById(R.id.ll_select);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSelect = (AppCompatCheckedTextView) itemView.findViewById(R.id.tv_select);
            tvMachine = (TextView) itemView.findViewById(R.id.tv_machine);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Row for one machine, where the checkbox only mirrors bean.isSelected() from the last
         * bind.
         */
        public void onBind(final TaskHomeBean.ListBean bean){
            llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        // Reports the opposite of the checkbox's current state, so a checked row
                        // sends false; the box changes only after the listener updates the bean
                        // and rebinds.
                        if (tvSelect.isChecked()) {
                            onClickChildListener.onClickCheck(bean.getMachineId(), false);
                        } else {
                            onClickChildListener.onClickCheck(bean.getMachineId(), true);
                        }
                    }
                }
            });

            // If loading throws, the pending request for this view is cancelled and the image
            // cleared, which leaves the avatar empty rather than holding an earlier image.
            try {
                Picasso.with(context).load(bean.getLogo()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).cancelRequest(ivAvatar);
                ivAvatar.setImageDrawable(null);
            }
            tvName.setText(bean.getName());
            tvSelect.setChecked(bean.isSelected());
            tvMachine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from dispatching the link is logged and swallowed, so the tap
                    // does nothing.
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getSubMissionLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getTaskLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each link view is visible only when its link is non-empty, so the click handlers
            // above can only fire then.
            if (TextUtils.isEmpty(bean.getTaskLink())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getSubMissionLink())) {
                tvMachine.setVisibility(View.GONE);
            } else {
                tvMachine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callbacks from the rows to the host: submit with the selected ids, a requested new check
     * state for one machine id, and the scan icon.
     */
    public interface OnClickChildListener{
        void onClickSubmit(List<String> machineList);
        void onClickCheck(String machineId, boolean isCheck);
        void onClickScan();
    }
}
