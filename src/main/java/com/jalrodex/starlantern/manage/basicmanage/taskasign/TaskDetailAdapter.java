/*
 * Renders the mixed list built by TaskDetailActivity, choosing each row's layout from the Java
 * type of its element: an ItemOrderBean header, String section titles, ItemPropertyBean attribute
 * rows, ItemMachineBean machine rows, and any other object as the expand row. The expand row flips
 * the shared isShowMachines flag, and machine rows collapse to zero height while it is false, so
 * the list size never changes. Tapping a machine row clears every isCheck, checks that row, copies
 * its name into the expand row's label and reports the machine through
 * OnMachineItemSelectedListener, then rebinds the whole list.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemMachineBean;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemOrderBean;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail.ItemPropertyBean;

import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The list passed to setData is kept as is, not copied, and selection changes mutate its
     * ItemMachineBean elements.
     */
    private List<Object> datas;

    public static final int VIEW_TYPE_TOP = 1;
    public static final int VIEW_TYPE_TITLE_INFO = 2;
    public static final int VIEW_TYPE_ATTRIBUTE = 3;
    public static final int VIEW_TYPE_CHOOSE_MACHINE = 4;
    public static final int VIEW_TYPE_MACHINE_ITEM = 5;
    /**
     * Shared by all machine rows: false collapses them and true shows them; only the expand row's
     * click changes it.
     */
    private boolean isShowMachines = false;

    public TaskDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; the expanded flag and the stored label view
     * are kept.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TOP) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_top, parent, false);
            holder = new TopHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_attribute, parent, false);
            holder = new AttributeItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_CHOOSE_MACHINE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_choose_machine, parent, false);
            holder = new ChooseMachineHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_detail_machine_item, parent, false);
            holder = new MachineItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        // The checks run in this order and the last branch takes every remaining type, so the
        // Integer marker added by the activity, or any unexpected object, becomes the
        // choose-machine row.
        if (object instanceof ItemOrderBean) {
            return VIEW_TYPE_TOP;
        } else if (object instanceof String) {
            return VIEW_TYPE_TITLE_INFO;
        } else if (object instanceof ItemPropertyBean) {
            return VIEW_TYPE_ATTRIBUTE;
        } else if (object instanceof ItemMachineBean) {
            return VIEW_TYPE_MACHINE_ITEM;
        } else {
            return VIEW_TYPE_CHOOSE_MACHINE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The element is cast to the class that getItemViewType matched for the same position, so
        // holder, layout and element always agree.
        Object o = datas.get(position);
        int viewType = getItemViewType(position);
        if (getItemViewType(position) == VIEW_TYPE_TOP) {
            ItemOrderBean itemOrderBean = (ItemOrderBean) o;
            ((TopHolder) holder).bindData(itemOrderBean);
        } else if (getItemViewType(position) == VIEW_TYPE_TITLE_INFO) {
            String desc = (String) o;
            ((TitleInfoHolder) holder).bindData(desc);
        } else if (getItemViewType(position) == VIEW_TYPE_ATTRIBUTE) {
            ItemPropertyBean itemPropertyBean = (ItemPropertyBean) o;
            ((AttributeItemHolder) holder).bindData(itemPropertyBean);
        } else if (getItemViewType(position) == VIEW_TYPE_MACHINE_ITEM) {
            ItemMachineBean itemMachineBean = (ItemMachineBean) o;
            ((MachineItemHolder) holder).bindData(itemMachineBean, position);
        } else {
            ((ChooseMachineHolder) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setData there is no list, so zero rows are shown.
        return datas == null ? 0 : datas.size();
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrderName;
        private final TextView tvAmount;

        public TopHolder(View itemView) {
            super(itemView);
            RoundedImageView rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_desc);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_sum);
        }

        public void bindData(ItemOrderBean itemOrderBean) {
            tvOrderName.setText(itemOrderBean.name);
            // Quantity is shown after a fixed label, so 50 becomes 总数：50.
            tvAmount.setText("总数：" + itemOrderBean.quantity);
        }
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitleInfoDesc;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitleInfoDesc = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(String desc) {
            tvTitleInfoDesc.setText(desc);
        }
    }

    public class AttributeItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final TextView tvAttribute;
        private final TextView tvAttributeDesc;

        public AttributeItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvAttribute = (TextView) itemView.findViewById(R.id.tv_attribute);
            tvAttributeDesc = (TextView) itemView.findViewById(R.id.tv_attribute_desc);
        }

        public void bindData(ItemPropertyBean itemBean) {
            // isGrayBackground true selects R.color.color_bg, false selects R.color.white.
            llItem.setBackgroundResource(itemBean.isGrayBackground ? R.color.color_bg : R.color.white);
            tvAttribute.setText(itemBean.key);
            tvAttributeDesc.setText(itemBean.value);
        }
    }

    public class ChooseMachineHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llChooseMachine;
        private final TextView tvMachineName;
        private final ImageView ivChooseState;

        public ChooseMachineHolder(View itemView) {
            super(itemView);
            llChooseMachine = (LinearLayout) itemView.findViewById(R.id.ll_choose_machine);
            tvMachineName = (TextView) itemView.findViewById(R.id.tv_machine_name);
            // The label view is stored on the adapter so machine clicks can write the chosen name
            // into it; if several expand rows were created, the latest one wins.
            tvChosoeMachineName = tvMachineName;
            ivChooseState = (ImageView) itemView.findViewById(R.id.iv_choose_state);
        }

        public void bindData() {
            // Each click toggles the shared flag, swaps the arrow icon to match and rebinds every
            // row so machine heights follow the flag.
            llChooseMachine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowMachines = !isShowMachines;
                    ivChooseState.setImageResource(isShowMachines ? R.drawable.ic_choose_goods_top : R.drawable.ic_choose_goods_down);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class MachineItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivMachinePhoto;
        private final TextView tvMachineName;
        private final ImageView ivChosoeState;
        private final RelativeLayout rlMachineItem;

        public MachineItemHolder(View itemView) {
            super(itemView);
            rlMachineItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            rivMachinePhoto = (RoundedImageView) itemView.findViewById(R.id.riv_machine_photo);
            tvMachineName = (TextView) itemView.findViewById(R.id.tv_machine_name);
            ivChosoeState = (ImageView) itemView.findViewById(R.id.iv_is_choose);

            // The check icon is made invisible rather than gone, which keeps its space in the
            // layout.
            ivChosoeState.setVisibility(View.INVISIBLE);
        }

        public void bindData(ItemMachineBean itemMachineBean, int position) {
            ViewGroup.LayoutParams params = rlMachineItem.getLayoutParams();
            // Collapsed rows stay in the list with zero height instead of being removed, so
            // positions do not shift when the list opens or closes.
            if (isShowMachines) {
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = 0;
            }
            rlMachineItem.setLayoutParams(params);
            // Visibility is set on every bind because a recycled holder may still show another
            // row's check mark.
            ivChosoeState.setVisibility(itemMachineBean.isCheck ? View.VISIBLE : View.INVISIBLE);
            // An empty or null logo skips loading and clears what a recycled holder showed.
            if (!TextUtils.isEmpty(itemMachineBean.logo)) {
                Picasso.with(context).load(itemMachineBean.logo)
                        .centerCrop()
                        .fit()
                        .into(rivMachinePhoto);
            } else {
                Picasso.with(context).cancelRequest(rivMachinePhoto);
                rivMachinePhoto.setImageDrawable(null);
            }
            // A new listener is set on each bind so it captures this row's bean and position.
            rlMachineItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first keeps at most one machine checked; the full rebind afterwards
                    // hides the old mark and shows the new one.
                    clearHisData();
                    itemMachineBean.isCheck = true;
                    datas.set(position, itemMachineBean);
                    tvChosoeMachineName.setText(itemMachineBean.name);
                    if (listener != null) {
                        listener.onMachineItemSelected(itemMachineBean.logo, itemMachineBean.name, itemMachineBean.machineId);
                    }
                    notifyDataSetChanged();
                }
            });

            tvMachineName.setText(itemMachineBean.name);

        }
    }

    /**
     * Sets isCheck to false on every machine element and skips other element types; the set call
     * stores the same object back at its index.
     */
    private void clearHisData() {
        for (int i = 0; i < datas.size(); i++) {
            Object o = datas.get(i);
            if (o instanceof ItemMachineBean) {
                ((ItemMachineBean) o).isCheck = false;
                datas.set(i, o);
            }
        }
    }
    private TextView tvChosoeMachineName;

    /**
     * Optional; when null, a selection still updates the rows and the label, but no one else is
     * told.
     */
    private OnMachineItemSelectedListener listener;

    public void setOnMachineItemSelectedListener(OnMachineItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the logo, name and machine id of the row just tapped, once per tap, including a
     * repeat tap on the same row.
     */
    public interface OnMachineItemSelectedListener {
        void onMachineItemSelected(String logo, String name, String machineId);
    }
}
