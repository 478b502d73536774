/*
 * Turns a loaded order detail into a short list of mixed rows and binds each row to its own
 * holder. setDatas wraps parts of the bean into row objects: the order itself, a ProgressBean
 * around the production stages, and a RequirementBean with properties, history link, id and date.
 * getItemViewType picks the type from the element's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the element back to that same class. The progress
 * row keeps a static expand flag that its circle toggles, followed by a full rebind. Links in the
 * summary and requirement rows go through the URI dispatcher, with exceptions caught.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one order as up to three rows: order summary, production progress and requirements. Each
 * row's view type comes from the class of its element in datas, not from its position.
 */
public class ChiefSaleDetailAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading colors in the progress row and dispatching links, so it
     * must be a live Context for as long as the adapter binds.
     */
    private Context context;
    /**
     * Holds OrderBean, ProgressBean and RequirementBean objects in display order. Its size is the
     * item count, and its classes decide the view types.
     */
    private List<Object> datas;
    /**
     * Static, so every adapter instance reads and writes the same value. When true, the processing
     * stage lists its sub items.
     */
    private static boolean isShowProcess;

    public ChiefSaleDetailAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
        // Each new adapter resets the shared flag, so a freshly opened detail screen starts with
        // the processing sub items collapsed.
        isShowProcess = false;
    }

    /**
     * Replaces all rows. A null bean leaves the list empty and still notifies, so earlier rows
     * disappear. A bean without an order object gets no summary row.
     */
    public void setDatas(ChiefSaleDetailBean chiefSaleDetailBean){
        datas.clear();
        if (chiefSaleDetailBean == null) {
            notifyDataSetChanged();
            return;
        }
        if (chiefSaleDetailBean.getOrder() != null) {
            datas.add(chiefSaleDetailBean.getOrder());
        }
        // The progress and requirement rows are added for any non-null bean, even when their lists
        // are null. A bean yields three rows with an order and two without; with no order,
        // progress sits at position 0 and requirements at position 1.
        datas.add(new ProgressBean(chiefSaleDetailBean.getProduction()));
        datas.add(new RequirementBean(chiefSaleDetailBean.getProperties(), chiefSaleDetailBean.getHistoryLink(), chiefSaleDetailBean.getOrderId(), chiefSaleDetailBean.getCreateDate()));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type with no case. setDatas adds only the three row classes, so the
        // default branch is not reached from its data.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                View itemTop = inflater.inflate(R.layout.item_chief_sale_detail_top, parent, false);
                holder = new TopHolder(itemTop);
                break;
            case VIEW_TYPE_PROCESS:
                View itemProcess = inflater.inflate(R.layout.item_chief_sale_detail_progress, parent, false);
                holder = new ProgressHolder(itemProcess);
                break;
            case VIEW_TYPE_REQUIREMENT:
                View itemRequirement = inflater.inflate(R.layout.item_chief_sale_detail_requirement, parent, false);
                holder = new RequirementHolder(itemRequirement);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the element itself. RecyclerView hands back a holder created
        // for that same type, so each cast below matches the element's class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((ChiefSaleDetailBean.OrderBean) datas.get(position));
                break;
            case VIEW_TYPE_PROCESS:
                ((ProgressHolder) holder).onBind((ProgressBean) datas.get(position));
                break;
            case VIEW_TYPE_REQUIREMENT:
                ((RequirementHolder) holder).onBind((RequirementBean) datas.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Elements are matched by instanceof. setDatas adds no null element, so each matches one.
        Object o = datas.get(position);
        if(o instanceof ChiefSaleDetailBean.OrderBean){
            return VIEW_TYPE_TOP;
        }else if(o instanceof ProgressBean){
            return VIEW_TYPE_PROCESS;
        }else if(o instanceof RequirementBean){
            return VIEW_TYPE_REQUIREMENT;
        }
        // An element of any other class falls back to the base type 0, which has no case in
        // onCreateViewHolder or onBindViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Distinct and non-zero, so none of them can clash with the base type 0 returned for unmatched
     * elements.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_PROCESS = 2;
    private static final int VIEW_TYPE_REQUIREMENT = 3;

    /**
     * Bundles the requirement row's data. The fields keep the bean's references rather than
     * copies, and RequirementHolder reads them directly.
     */
    private class RequirementBean{
        private List<Map<String, String>> requirements;
        private String historyLink;
        private String orderId;
        private String createDate;

        public RequirementBean(List<Map<String, String>> properties, String historyLink, String orderId, String createDate) {
            this.requirements = properties;
            this.historyLink = historyLink;
            this.orderId = orderId;
            this.createDate = createDate;
        }
    }

    /**
     * Wraps the production list so the row can be told apart by class. Index 0 to 3 of the list
     * are the four stages in order, and index 4 is the damaged item entry.
     */
    private class ProgressBean{
        private List<ChiefSaleDetailBean.ProductionBean> progressList;

        private ProgressBean(List<ChiefSaleDetailBean.ProductionBean> progressList) {
            this.progressList = progressList;
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvPayed;
        private TextView tvAmount;
        private TextView tvTotal;
        private TextView tvUnPayed;
        private TextView tvDetail;

        /**
         * Looks up the views once per holder. onBind reuses them on every rebind of a recycled
         * holder.
         */
        public TopHolder(View itemView) {
            super(itemView);
            tvPayed = (TextView) itemView.findViewById(R.id.tv_chief_payed);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_chief_amount);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_chief_total);
            tvUnPayed = (TextView) itemView.findViewById(R.id.tv_chief_un_payed);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_chief_payed_detail);
        }

        /**
         * Inner class, so the click listener can reach the adapter's context.
         */
        public void onBind(final ChiefSaleDetailBean.OrderBean bean){
            tvPayed.setText(bean.getReceipt());
            tvAmount.setText(bean.getQuantity());
            tvTotal.setText(bean.getMoney());
            tvUnPayed.setText(bean.getRemaining());
            // A new listener is set on every bind and captures this bean. A recycled holder
            // therefore opens the link of the order it now shows, not of an earlier one.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMaterialIn;
        private TextView tvMaterialInAmount;
        private View vMaterialRound;
        private View vMaterialLine;
        private TextView tvMaterialName;
        private TextView tvMaterialAmount;
        private View vHandlingUp;
        private TextView tvHandlingRound;
        private View vHandlingDown;
        private TextView tvHandlingName;
        private TextView tvHandlingAmount;
        private LinearLayout llProcess;
        private LinearLayout llProductFinished;
        private TextView tvProductFinished;
        private View vFinishedUp;
        private View vFinishedRound;
        private View vFinishedDown;
        private TextView tvFinishedName;
        private TextView tvFinishedAmount;
        private View vProductOutUp;
        private View vProductOutRound;
        private TextView tvProductOutName;
        private TextView tvProductOutAmount;
        private LinearLayout llBroken;
        private TextView tvBrokenAmount;

        /**
         * Looks up every stage view once. onBind first resets them all and then lights the stages
         * that apply.
         */
        public ProgressHolder(View itemView) {
            super(itemView);
            llMaterialIn = (LinearLayout) itemView.findViewById(R.id.ll_material_in);
            tvMaterialInAmount = (TextView) itemView.findViewById(R.id.tv_material_in_amount);
            vMaterialRound = itemView.findViewById(R.id.view_material_round);
            vMaterialLine = itemView.findViewById(R.id.view_material_line);
            tvMaterialName = (TextView) itemView.findViewById(R.id.tv_material_name);
            tvMaterialAmount = (TextView) itemView.findViewById(R.id.tv_material_amount);
            vHandlingUp = itemView.findViewById(R.id.view_handling_up);
            tvHandlingRound = (TextView) itemView.findViewById(R.id.tv_handling_round);
            // Starts with an empty circle. onBind puts "+" or "-" there only when the processing
            // stage is lit.
            tvHandlingRound.setText("");
            vHandlingDown = itemView.findViewById(R.id.view_handling_down);
            tvHandlingName = (TextView) itemView.findViewById(R.id.tv_handling_name);
            tvHandlingAmount = (TextView) itemView.findViewById(R.id.tv_handling_amount);
            llProcess = (LinearLayout) itemView.findViewById(R.id.ll_process);
            llProductFinished = (LinearLayout) itemView.findViewById(R.id.ll_product_finished);
            tvProductFinished = (TextView) itemView.findViewById(R.id.tv_product_finished);
            vFinishedUp = itemView.findViewById(R.id.view_finished_up);
            vFinishedRound = itemView.findViewById(R.id.view_finished_round);
            vFinishedDown = itemView.findViewById(R.id.view_finished_down);
            tvFinishedName = (TextView) itemView.findViewById(R.id.tv_finished_name);
            tvFinishedAmount = (TextView) itemView.findViewById(R.id.tv_finished_amount);
            vProductOutUp = itemView.findViewById(R.id.view_product_out_up);
            vProductOutRound = itemView.findViewById(R.id.view_product_out_round);
            tvProductOutName = (TextView) itemView.findViewById(R.id.tv_product_out_name);
            tvProductOutAmount = (TextView) itemView.findViewById(R.id.tv_product_out_amount);
            llBroken = (LinearLayout) itemView.findViewById(R.id.ll_product_broken);
            tvBrokenAmount = (TextView) itemView.findViewById(R.id.tv_product_broken_amount);
        }

        public void onBind(final ProgressBean bean){
            // Colors are resolved on each bind. The two drawables are plain resource ids, applied
            // with setBackgroundResource.
            int lineColorGray = context.getResources().getColor(R.color.color_common_desc_light);
            int textColorBlue = context.getResources().getColor(R.color.color_text_blue);
            int textColor333 = context.getResources().getColor(R.color.color_common_text);
            int roundGray = R.drawable.bg_progress_round_gray;
            int roundBlue = R.drawable.bg_progress_round_blue;
            //原材料入库
            llMaterialIn.setVisibility(View.INVISIBLE);
            vMaterialRound.setBackgroundResource(roundGray);
            vMaterialLine.setBackgroundColor(lineColorGray);
            tvMaterialName.setTextColor(lineColorGray);
            tvMaterialAmount.setVisibility(View.GONE);
            //加工中
            vHandlingUp.setBackgroundColor(lineColorGray);
            vHandlingDown.setBackgroundColor(lineColorGray);
            tvHandlingRound.setBackgroundResource(roundGray);
            tvHandlingRound.setTextColor(lineColorGray);
            tvHandlingRound.setText("");
            // A disabled circle does not react to taps until a lit processing stage enables it
            // again below.
            tvHandlingRound.setEnabled(false);
            tvHandlingName.setTextColor(lineColorGray);
            tvHandlingAmount.setVisibility(View.GONE);
            llProcess.setVisibility(View.GONE);
            //成品入库
            llProductFinished.setVisibility(View.INVISIBLE);
            vFinishedUp.setBackgroundColor(lineColorGray);
            vFinishedRound.setBackgroundResource(roundGray);
            vFinishedDown.setBackgroundColor(lineColorGray);
            tvFinishedName.setTextColor(lineColorGray);
            tvFinishedAmount.setVisibility(View.GONE);
            //成品出库
            vProductOutUp.setBackgroundColor(lineColorGray);
            vProductOutRound.setBackgroundResource(roundGray);
            tvProductOutName.setTextColor(lineColorGray);
            tvProductOutAmount.setVisibility(View.GONE);
            //残品
            llBroken.setVisibility(View.GONE);

            // A null list leaves the whole row in the gray reset state. Otherwise stage i is lit
            // only if the list has more than i elements and that element's status is 1. For
            // example, statuses 1, 1, 0 light raw material and processing, while finished goods
            // and outbound stay gray and the damaged panel stays hidden.
            if(bean.progressList != null){
                // The raw material stage fills its top amount from getTotal, its side amount from
                // getDesc and its label from getTitle.
                if(bean.progressList.size()>0 && bean.progressList.get(0).getStatus() == 1){
                    llMaterialIn.setVisibility(View.VISIBLE);
                    vMaterialRound.setBackgroundResource(roundBlue);
                    vMaterialLine.setBackgroundColor(textColorBlue);
                    tvMaterialName.setTextColor(textColor333);
                    tvMaterialAmount.setVisibility(View.VISIBLE);
                    tvMaterialInAmount.setText(bean.progressList.get(0).getTotal());
                    tvMaterialAmount.setText(bean.progressList.get(0).getDesc());
                    tvMaterialName.setText(bean.progressList.get(0).getTitle());
                }
                // The processing stage also turns the circle into a tappable "+" that toggles the
                // sub item list.
                if(bean.progressList.size()>1 && bean.progressList.get(1).getStatus() == 1){
                    vHandlingUp.setBackgroundColor(textColorBlue);
                    vHandlingDown.setBackgroundColor(textColorBlue);
                    tvHandlingRound.setBackgroundResource(roundBlue);
                    tvHandlingRound.setTextColor(textColorBlue);
                    tvHandlingRound.setText("+");
                    tvHandlingRound.setGravity(Gravity.CENTER);
                    tvHandlingRound.setEnabled(true);
                    // A fresh listener is attached on every bind in which this stage is lit.
                    tvHandlingRound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the shared flag, then notifyDataSetChanged rebinds every row,
                            // so this onBind runs again and shows or hides the sub items to match.
                            if(isShowProcess) {
                                isShowProcess = false;
                            }else {
                                isShowProcess = true;
                            }
                            ChiefSaleDetailAdapter.this.notifyDataSetChanged();
                        }
                    });
                    tvHandlingName.setTextColor(textColor333);
                    tvHandlingName.setText(bean.progressList.get(1).getTitle());
                    tvHandlingAmount.setVisibility(View.VISIBLE);
                    tvHandlingAmount.setText(bean.progressList.get(1).getDesc());
                    // Collapsed unless the flag is set and the stage has at least one sub item.
                    // With an empty or null sub item list, the flag still flips on tap but nothing
                    // expands and the circle stays "+".
                    llProcess.setVisibility(View.GONE);
                    if(bean.progressList.get(1).getSubItems() != null && bean.progressList.get(1).getSubItems().size() > 0 && isShowProcess){
                        tvHandlingRound.setText("-");
                        llProcess.setVisibility(View.VISIBLE);
                        // Cleared before refilling, so repeated rebinds do not stack duplicate
                        // rows. Three sub items give exactly three inflated rows.
                        llProcess.removeAllViews();
                        int size = bean.progressList.get(1).getSubItems().size();
                        for (int k = 0; k < size; k++) {
                            // With a null parent, the root layout params in the item XML are not
                            // applied, and addView gives the row the LinearLayout's default
                            // params.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_chief_sale_detail_progress_item, null);
                            TextView tvText = (TextView) view.findViewById(R.id.tv_handling_process_amount);
                            tvText.setText(bean.progressList.get(1).getSubItems().get(k));
                            llProcess.addView(view);
                        }
                    }
                }
                // The finished goods stage also shows getTotal in its upper panel, which the reset
                // left invisible.
                if(bean.progressList.size()>2 && bean.progressList.get(2).getStatus() == 1){
                    llProductFinished.setVisibility(View.VISIBLE);
                    vFinishedUp.setBackgroundColor(textColorBlue);
                    vFinishedRound.setBackgroundResource(roundBlue);
                    vFinishedDown.setBackgroundColor(textColorBlue);
                    tvFinishedName.setTextColor(textColor333);
                    tvFinishedName.setText(bean.progressList.get(2).getTitle());
                    tvFinishedAmount.setVisibility(View.VISIBLE);
                    tvFinishedAmount.setText(bean.progressList.get(2).getDesc());
                    tvProductFinished.setText(bean.progressList.get(2).getTotal());
                }
                // Outbound is the last lit stage. Its label turns blue rather than the dark text
                // color used by the earlier stages.
                if(bean.progressList.size()>3 && bean.progressList.get(3).getStatus() == 1){
                    vProductOutUp.setBackgroundColor(textColorBlue);
                    vProductOutRound.setBackgroundResource(roundBlue);
                    tvProductOutName.setTextColor(textColorBlue);
                    tvProductOutAmount.setVisibility(View.VISIBLE);
                    tvProductOutName.setText(bean.progressList.get(3).getTitle());
                    tvProductOutAmount.setText(bean.progressList.get(3).getDesc());
                }
                // The fifth element uses status -1, not 1, to reveal the damaged panel with its
                // getDesc text.
                if(bean.progressList.size()>4 && bean.progressList.get(4).getStatus() == -1){
                    llBroken.setVisibility(View.VISIBLE);
                    tvBrokenAmount.setText(bean.progressList.get(4).getDesc());
                }
            }
        }
    }

    public class RequirementHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRequirement;
        private LinearLayout llHistory;
        private TextView tvNumber;
        private TextView tvDate;

        public RequirementHolder(View itemView) {
            super(itemView);
            llRequirement = (LinearLayout) itemView.findViewById(R.id.ll_requirement);
            llHistory = (LinearLayout) itemView.findViewById(R.id.ll_history);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        /**
         * Rebuilds the requirement rows, then fills the order number and date and sets the history
         * row's visibility.
         */
        public void onBind(final RequirementBean bean){
            // Cleared first, so a rebind does not add the rows again.
            llRequirement.removeAllViews();
            List<Map<String,String>> properties = bean.requirements;
            // Each map becomes one row. The inner loop overwrites key and value, so a row shows
            // the last entry the map iterates. A single-entry map shows its own pair, and an empty
            // map gives a row with null text in both views.
            for (Map<String, String> map : properties) {
                String key = null;
                String value = null;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                    Log.i("TaskAdapter", "Map=" + key + "," + value);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_chief_sale_detail_requirement_item, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvKey.setText(key);
                tvValue.setText(value);
                llRequirement.addView(view);
            }
            // The fields are joined into the labels as they are, so a null id or date shows as the
            // text "null".
            tvNumber.setText("订单编号: " + bean.orderId);
            tvDate.setText("创建时间: " + bean.createDate);
            // A null or empty history link hides the history row, since TextUtils.isEmpty treats
            // both alike.
            if(TextUtils.isEmpty(bean.historyLink)){
                llHistory.setVisibility(View.GONE);
            }else{
                llHistory.setVisibility(View.VISIBLE);
            }
            // The listener is set in both cases. For a hidden row it cannot be tapped, and for a
            // visible one it routes the history link, catching any exception.
            llHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        UriDispatcher.getInstance().dispatch(context, bean.historyLink);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
