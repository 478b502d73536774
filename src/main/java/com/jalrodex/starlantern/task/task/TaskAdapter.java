/*
 * Turns one TaskBean into an ordered list of mixed row objects and renders each one as a
 * RecyclerView row. setDatas rebuilds the datas list, getItemViewType maps each element's runtime
 * class to a view-type constant, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the element to that holder's bean. The rows are a margin; then the
 * machine avatars and the selected machine when any machines are applied; then either the quantity
 * buttons, task amount and requirements, or a single finished row. Quantity button clicks go to
 * the OnClickChildListener set from outside.
 */
package com.jalrodex.starlantern.task.task;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * Each constant pairs one bean class checked in getItemViewType with one layout in
     * onCreateViewHolder, so a new row type needs entries in both switches and the instanceof
     * chain.
     */
    private static final int VIEW_TYPE_MARGIN = 0;
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_MACHINE = 2;
    private static final int VIEW_TYPE_SURPLUS = 3;
    private static final int VIEW_TYPE_AMOUNT = 4;
    private static final int VIEW_TYPE_REQUIREMENT = 5;
    private static final int VIEW_TYPE_NULL = 6;

    private Context context;
    /**
     * Holds rows of mixed types, and an element's class alone decides its view type. A plain
     * String is the marker for the finished row.
     */
    private List<Object> datas;

    public TaskAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Rebuilds the whole list and notifies RecyclerView on both branches. A null bean leaves the
     * list empty, so no rows are shown.
     */
    public void setDatas(TaskBean taskBean) {
        datas.clear();
        if (taskBean == null) {
            notifyDataSetChanged();
        } else {
            // The margin row always comes first whenever a bean is given.
            datas.add(new MarginBean());

            if (taskBean.getApplied() != null && taskBean.getApplied().size() > 0) {
                datas.add(new TopBean(taskBean.getApplied()));
            }

            // The break means at most one MachineBean is added. If no applied machine is selected,
            // there is no machine row, even though the avatar row is shown.
            if (taskBean.getApplied() != null && taskBean.getApplied().size() > 0) {
                // only the first selected machine is shown
                for (TaskBean.AppliedBean machinesBean : taskBean.getApplied()) {
                    if (machinesBean.isSelected()) {
                        datas.add(new MachineBean(machinesBean.getName(), taskBean.getLink()));
                        break;
                    }
                }
            }

            // Only a positive surplus shows the detail rows. For example, "3" leads into this
            // branch, while "0" or an empty string falls through to the finished row.
            if (!TextUtils.isEmpty(taskBean.getSurplus()) && Integer.valueOf(taskBean.getSurplus()) > 0) {
                // Members skip the quantity button row but still see the amount and requirement
                // rows.
                if (!taskBean.isIsMember()) {
                    datas.add(new SurplusBean(taskBean.getSurplus(), taskBean.getButtons()));
                }

                // The Task object itself is the amount row; getItemViewType recognises it by the
                // TaskBean.Task class.
                datas.add(taskBean.getTask());

                if (taskBean.getTask() != null) {
                    datas.add(new RequirementBean(taskBean.getTask().getProperties()));
                }
            } else {
                // Only the type of this empty String matters: it selects VIEW_TYPE_NULL, and its
                // contents are never read.
                datas.add(new String());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Receives quantity clicks from SurplusHolder. While it is null, those clicks do nothing.
     */
    private OnClickChildListener onClickChildListener;

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * Each callback receives the clicked quantity as a string, taken from the first, second or
     * third entry of the button list.
     */
    public interface OnClickChildListener {
        void onClickSubmit1(String count);
        void onClickSubmit5(String count);
        void onClickSubmit10(String count);
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the view itself.
     * getItemViewType only returns the seven constants, and the default super value is 0, the
     * margin type, so one of the cases always sets the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_MARGIN:
                itemView = layoutInflater.inflate(R.layout.item_task_margin, parent, false);
                holder = new MarginHolder(itemView);
                break;
            case VIEW_TYPE_TOP:
                itemView = layoutInflater.inflate(R.layout.item_task_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_MACHINE:
                itemView = layoutInflater.inflate(R.layout.item_task_machine, parent, false);
                holder = new MachineHolder(itemView);
                break;
            case VIEW_TYPE_SURPLUS:
                itemView = layoutInflater.inflate(R.layout.item_task_surplus, parent, false);
                holder = new SurplusHolder(itemView);
                break;
            case VIEW_TYPE_AMOUNT:
                itemView = layoutInflater.inflate(R.layout.item_task_amount, parent, false);
                holder = new AmountHolder(itemView);
                break;
            case VIEW_TYPE_REQUIREMENT:
                itemView = layoutInflater.inflate(R.layout.item_task_requirement, parent, false);
                holder = new RequirementHolder(itemView);
                break;
            case VIEW_TYPE_NULL:
                itemView = layoutInflater.inflate(R.layout.item_task_finished, parent, false);
                holder = new NullHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Recomputes the type so the casts match the holder that was created for it. Margin and
     * finished rows have static layouts, so they get no bind step.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind(((TopBean) datas.get(position)));
                break;
            case VIEW_TYPE_MACHINE:
                ((MachineHolder) holder).onBind((MachineBean) datas.get(position));
                break;
            case VIEW_TYPE_SURPLUS:
                ((SurplusHolder) holder).onBind((SurplusBean) datas.get(position));
                break;
            case VIEW_TYPE_AMOUNT:
                ((AmountHolder) holder).onBind((TaskBean.Task) datas.get(position));
                break;
            case VIEW_TYPE_REQUIREMENT:
                ((RequirementHolder) holder).onBind(((RequirementBean) datas.get(position)));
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
        if (object instanceof MarginBean) {
            return VIEW_TYPE_MARGIN;
        } else if (object instanceof TopBean) {
            return VIEW_TYPE_TOP;
        } else if (object instanceof MachineBean) {
            return VIEW_TYPE_MACHINE;
        } else if (object instanceof SurplusBean) {
            return VIEW_TYPE_SURPLUS;
        } else if (object instanceof TaskBean.Task) {
            return VIEW_TYPE_AMOUNT;
        } else if (object instanceof RequirementBean) {
            return VIEW_TYPE_REQUIREMENT;
        } else if (object instanceof String) {
            return VIEW_TYPE_NULL;
        } else {
            // The adapter's default view type is 0, so an element of any other class is shown as a
            // margin row.
            return super.getItemViewType(position);
        }
    }

    /**
     * Holds no data; only its class is used, to mark the margin row.
     */
    private class MarginBean {

    }

    /**
     * Keeps the applied machine list it is given, so the avatar row draws every applied machine,
     * selected or not.
     */
    private class TopBean {
        private List<TaskBean.AppliedBean> machines;

        public TopBean(List<TaskBean.AppliedBean> machines) {
            this.machines = machines;
        }
    }

    /**
     * Pairs the selected machine's name with the link that is dispatched when its row is tapped.
     */
    public class MachineBean {
        private String machineName;
        private String link;

        public MachineBean(String machineName, String link) {
            this.machineName = machineName;
            this.link = link;
        }
    }

    /**
     * Keeps the surplus as the original string, which SurplusHolder parses again for each
     * comparison. The list holds the quantities for up to three buttons.
     */
    public class SurplusBean {
        private String surplus;
        private List<Integer> buttons;

        public SurplusBean(String surplus, List<Integer> buttons) {
            this.surplus = surplus;
            this.buttons = buttons;
        }
    }

    /**
     * Each map in the list becomes one key/value row in RequirementHolder.
     */
    private class RequirementBean {
        private List<HashMap<String, String>> properties;

        public RequirementBean(List<HashMap<String, String>> properties) {
            this.properties = properties;
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public TopHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }

        /**
         * Clears old children first because holders are recycled; without this, avatars from an
         * earlier bind would pile up. Each avatar view is inflated fresh, so only selected ones
         * need the border and nothing has to be reset.
         */
        public void onBind(TopBean bean) {
            linearLayout.removeAllViews();
            List<TaskBean.AppliedBean> machines = bean.machines;
            for (TaskBean.AppliedBean machinesBean : machines) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_task_top_item, null);
                RoundedImageView ivAvatar = view.findViewById(R.id.iv_avatar);
                // A failing image load is caught and printed so that one bad logo does not stop
                // the remaining avatars from being added.
                try {
                    Picasso.with(context).load(machinesBean.getLogo()).into(ivAvatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (machinesBean.isSelected()) {
                    ivAvatar.setBorderColor(context.getResources().getColor(R.color.color_theme_yellow));
                    ivAvatar.setBorderWidth(context.getResources().getDimension(R.dimen.width_border_avatar));
                }

                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(machinesBean.getName());
                // The shadow overlay is made visible on every avatar, whether or not it is
                // selected.
                view.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                linearLayout.addView(view);
            }
        }
    }

    public class MachineHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public MachineHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Sets the click listener again on each bind so that a recycled row dispatches the current
         * bean's link. Exceptions thrown while dispatching are caught and printed, so tapping the
         * row does not crash the screen.
         */
        public void onBind(MachineBean bean) {
            tvName.setText(bean.machineName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class SurplusHolder extends RecyclerView.ViewHolder {
        private TextView tvSurplus;
        private AppCompatCheckedTextView tvSubmit1;
        private AppCompatCheckedTextView tvSubmit5;
        private AppCompatCheckedTextView tvSubmit10;
        private LinearLayout llProgress;
        /**
         * These fields hold colour resource ids, not colour values; getColor resolves them when
         * they are used.
         */
        private int colorTheme = R.color.color_theme;
        private int colorTextGray = R.color.color_text_gray_dark;

        public SurplusHolder(View itemView) {
            super(itemView);
            tvSubmit1 = itemView.findViewById(R.id.tv_submit_1);
            tvSubmit5 = itemView.findViewById(R.id.tv_submit_5);
            tvSubmit10 = itemView.findViewById(R.id.tv_submit_10);
            tvSurplus = itemView.findViewById(R.id.tv_surplus);
            llProgress = itemView.findViewById(R.id.ll_progress);
        }

        /**
         * setDatas only creates a SurplusBean when the surplus parses to a value above zero, so
         * the label is normally filled.
         */
        public void onBind(SurplusBean bean) {
            if (!TextUtils.isEmpty(bean.surplus)) {
                tvSurplus.setText("剩余数量: " + bean.surplus);
            }

            // All three buttons are first reset to grey, disabled and unchecked, because a
            // recycled holder may still carry the state of an earlier bind. A button is then
            // enabled only if the list has an entry for it and that quantity is no larger than the
            // surplus. For example, buttons [1, 5, 10] with surplus "6" enable the first two and
            // leave the third grey.
            tvSubmit1.setTextColor(getColor(colorTextGray));
            tvSubmit1.setEnabled(false);
            tvSubmit1.setChecked(false);
            tvSubmit5.setTextColor(getColor(colorTextGray));
            tvSubmit5.setEnabled(false);
            tvSubmit5.setChecked(false);
            tvSubmit10.setTextColor(getColor(colorTextGray));
            tvSubmit10.setEnabled(false);
            tvSubmit10.setChecked(false);
            // The checks are nested, so the second button is only set up when the list has at
            // least two entries, and the third when it has at least three.
            if (bean.buttons != null && bean.buttons.size() >= 1) {
                tvSubmit1.setText(String.valueOf(bean.buttons.get(0)));
                if (bean.buttons.get(0) <= Integer.valueOf(bean.surplus)) {
                    tvSubmit1.setTextColor(getColor(colorTheme));
                    tvSubmit1.setEnabled(true);
                    tvSubmit1.setChecked(true);
                }
                // The listener is attached even when the button stays disabled; a disabled view
                // gets no click events, so only enabled quantities reach the callback.
                tvSubmit1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickChildListener != null) {
                            onClickChildListener.onClickSubmit1(String.valueOf(bean.buttons.get(0)));
                        }
                    }
                });
                if (bean.buttons.size() >= 2) {
                    tvSubmit5.setText(String.valueOf(bean.buttons.get(1)));
                    if (bean.buttons.get(1) <= Integer.valueOf(bean.surplus)) {
                        tvSubmit5.setTextColor(getColor(colorTheme));
                        tvSubmit5.setEnabled(true);
                        tvSubmit5.setChecked(true);
                    }
                    tvSubmit5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickChildListener != null) {
                                onClickChildListener.onClickSubmit5(String.valueOf(bean.buttons.get(1)));
                            }
                        }
                    });
                    if (bean.buttons.size() >= 3) {
                        tvSubmit10.setText(String.valueOf(bean.buttons.get(2)));
                        if (bean.buttons.get(2) <= Integer.valueOf(bean.surplus)) {
                            tvSubmit10.setTextColor(getColor(colorTheme));
                            tvSubmit10.setEnabled(true);
                            tvSubmit10.setChecked(true);
                        }
                        tvSubmit10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onClickChildListener != null) {
                                    onClickChildListener.onClickSubmit10(String.valueOf(bean.buttons.get(2)));
                                }
                            }
                        });
                        llProgress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
            }
        }

        /**
         * Resolves a colour resource id through the adapter's context.
         */
        private int getColor(int color) {
            return context.getResources().getColor(color);
        }
    }

    public class AmountHolder extends RecyclerView.ViewHolder {
        private TextView tvWorker;
        private TextView tvAmount;

        public AmountHolder(View itemView) {
            super(itemView);
            tvWorker = itemView.findViewById(R.id.tv_worker);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }

        /**
         * Shows the task title and its total quantity under a fixed label.
         */
        public void onBind(TaskBean.Task bean) {
            tvWorker.setText(bean.getTitle());
            tvAmount.setText("总数量: " + bean.getQuantity());
        }
    }

    public class RequirementHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public RequirementHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }

        /**
         * Clears old rows first because the holder is recycled. Each map's entries are split on
         * the first "=" of their string form, so "color=red" gives key "color" and value "red",
         * and the split limit of 2 turns "a=b=c" into "a" and "b=c". If a map has several entries,
         * the last one iterated wins. An empty map leaves both texts null.
         */
        public void onBind(RequirementBean bean) {
            linearLayout.removeAllViews();
            List<HashMap<String, String>> properties = bean.properties;
            int position = 0;
            for (HashMap<String, String> hashMap : properties) {
                String requirement = null;
                String value = null;
                Iterator iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    String[] strings = object.toString().split("=", 2);
                    requirement = strings[0];
                    value = strings[1];
                    Log.i("TaskAdapter", "HashMap=" + requirement + "," + value);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_task_requirement_item, null);
                // This local variable shadows the holder's field, which is why the field is
                // reached through RequirementHolder.this when the row is added.
                LinearLayout linearLayout = view.findViewById(R.id.linear_layout);
                TextView tvKey = view.findViewById(R.id.tv_key);
                TextView tvValue = view.findViewById(R.id.tv_value);
                tvKey.setText(requirement);
                tvValue.setText(value);
                // Rows at odd positions (the second, fourth and so on) get the darker background,
                // which gives alternating stripes.
                if (position % 2 == 1) {
                    linearLayout.setBackgroundColor(context.getResources().getColor(R.color.color_bg_item_dark));
                }
                RequirementHolder.this.linearLayout.addView(view);
                position++;
            }
        }
    }

    /**
     * The finished row uses a static layout, so there is nothing to bind.
     */
    public class NullHolder extends RecyclerView.ViewHolder {
        public NullHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Spacer row with a static layout and no binding.
     */
    public class MarginHolder extends RecyclerView.ViewHolder {
        public MarginHolder(View itemView) {
            super(itemView);
        }
    }
}
