/*
 * Feeds a machine's task list to a RecyclerView from one flat list of mixed objects. The list
 * holds a String placeholder for the history row, the producing task if there is one, and then a
 * title marker and the pending tasks when any exist. getItemViewType picks each row's layout from
 * the class of its entry, and onBindViewHolder casts to match. Reorder mode is a static flag that
 * the title row's button flips. In that mode pending rows show their drag handle, onItemMove swaps
 * only pending rows, and getTaskIds reads their order back for saving. Clicks go either to
 * UriDispatcher links or to the OnClickItemListener.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.ItemTouchHelperAdapter;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.ItemTouchHelperViewHolder;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckMachineAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private static final int VIEW_TYPE_HIS_TASK = 1;
    private static final int VIEW_TYPE_CURRENT_TASK = 2;
    /**
     * Public because CheckMachineTaskActivity compares against it before it starts a drag.
     */
    public static final int VIEW_TYPE_UNTASK_ITEM = 4;
    private static final int VIEW_TYPE_UNTASK_TITLE = 3;
    private Context context;
    /**
     * Order is fixed by setData: placeholder, then producing, then title and pendings. Only
     * onItemMove changes it afterwards.
     */
    private List<Object> datas;
    private OnClickItemListener onClickItemListener;
    /**
     * Static, so every adapter instance shares it. The constructor resets it to false, and the
     * title button flips it.
     */
    private static boolean isReordering;
    private OnStartDragListener onStartDragListener;
    /**
     * Static, and set only by setData when it gets a non-null bean. A null bean leaves the
     * previous value in place.
     */
    private static boolean isCanEdit;
    private String machineId;

    public CheckMachineAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        isReordering = false;
    }

    public void setData(MachineTasksBean datas) {
        this.datas.clear();
        // The placeholder always takes index 0, so the history row shows even when the bean is
        // null.
        this.datas.add(new String());

        // With no bean, only the history row remains.
        if (datas == null) {
            notifyDataSetChanged();
            return;
        } else {
            isCanEdit = datas.isCanEdit();

            if (datas.getProducing() != null) {
                this.datas.add(datas.getProducing());
            }

            // The title row is added only when at least one pending task exists. Example: a
            // producing task plus two pendings gives five entries: placeholder, producing, title
            // and the two pendings.
            if (datas.getPendings() != null && datas.getPendings().size() > 0) {
                this.datas.add(new UnTaskTitleBean());
                this.datas.addAll(datas.getPendings());
            }
            notifyDataSetChanged();
        }



    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    /**
     * Marker type with no content, recognized only through instanceof in getItemViewType.
     */
    private class UnTaskTitleBean {

    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    /**
     * Returns pending task ids in the current list order, which includes any drags made through
     * onItemMove. The result is empty when there are no pendings.
     */
    public List<String> getTaskIds() {
        List<String> taskIds = new ArrayList<>();
        for (int i = 0; i < this.datas.size(); i++) {
            // The type check, rather than a fixed offset, finds the pending rows wherever the
            // placeholder, producing and title entries sit.
            if (getItemViewType(i) == VIEW_TYPE_UNTASK_ITEM) {
                MachineTasksBean.PendingsBean pendings = (MachineTasksBean.PendingsBean) this.datas.get(i);
                taskIds.add(pendings.getTaskId());
            }
        }
        return taskIds;
    }

    public boolean getIsReordering() {
        return isReordering;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HIS_TASK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_check_machine_his_task, parent, false);
            holder = new HisTaskHolder(view);
        } else if (viewType == VIEW_TYPE_CURRENT_TASK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_check_machine_current_task, parent, false);
            holder = new CurrentTaskHolder(view);
        } else if (viewType == VIEW_TYPE_UNTASK_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_check_machine_untask_item, parent, false);
            holder = new UnResolveTaskItemHolder(view);
        } else if (viewType == VIEW_TYPE_UNTASK_TITLE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_check_machine_untask_title, parent, false);
            holder = new UnResolveTaskTitleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from datas, so each cast matches the holder that
        // onCreateViewHolder made for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HIS_TASK:
                HisTaskHolder hisTaskHolder = (HisTaskHolder) holder;
                hisTaskHolder.onBind();
                break;
            case VIEW_TYPE_CURRENT_TASK:
                CurrentTaskHolder curTaskHolder = (CurrentTaskHolder) holder;
                MachineTasksBean.ProducingBean data = (MachineTasksBean.ProducingBean) this.datas.get(position);
                curTaskHolder.bindData(data);
                break;
            case VIEW_TYPE_UNTASK_TITLE:
                UnResolveTaskTitleHolder unResolveTaskTitleHolder = (UnResolveTaskTitleHolder) holder;
                unResolveTaskTitleHolder.onBind();
                break;
            case VIEW_TYPE_UNTASK_ITEM:
                UnResolveTaskItemHolder unResolveTaskItemHolder = (UnResolveTaskItemHolder) holder;
                MachineTasksBean.PendingsBean unTaskData = (MachineTasksBean.PendingsBean) this.datas.get(position);
                unResolveTaskItemHolder.bindData(unTaskData);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The String placeholder maps to the history row. Each other class maps to its own row
        // type.
        Object data = this.datas.get(position);
        if (data instanceof String) {
            return VIEW_TYPE_HIS_TASK;
        } else if (data instanceof MachineTasksBean.ProducingBean) {
            return VIEW_TYPE_CURRENT_TASK;
        } else if (data instanceof MachineTasksBean.PendingsBean) {
            return VIEW_TYPE_UNTASK_ITEM;
        } else if (data instanceof UnTaskTitleBean) {
            return VIEW_TYPE_UNTASK_TITLE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Rows are swapped only when both rows are pending tasks and reorder mode is on, so the
        // history, producing and title rows keep their places.
        if (getItemViewType(fromPosition) == VIEW_TYPE_UNTASK_ITEM && getItemViewType(toPosition) == VIEW_TYPE_UNTASK_ITEM && isReordering) {
            // Swapping datas as well as the view keeps getTaskIds in line with what the user sees.
            // Example: with pendings at positions 3 and 4, dragging 4 onto 3 swaps them, while
            // dragging onto the title at 2 does nothing.
            Collections.swap(this.datas, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        // Returns true whether or not the rows were swapped.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

        // Nothing is removed from datas, so rebinding every row draws a dismissed row back in its
        // place.
        notifyDataSetChanged();
    }

    public class HisTaskHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rlCheckHisData;

        public HisTaskHolder(View view) {
            super(view);
            rlCheckHisData = (RelativeLayout) view.findViewById(R.id.rl_check_his_data);
        }

        /**
         * machineId comes from setMachineId and is appended to the link without encoding, so it
         * must be set before the row is tapped.
         */
        public void onBind() {
            rlCheckHisData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built at click time, so it uses whatever machineId holds at that moment.
                    String uri = "jalrodex://taskHistory?machineId=" + machineId;
                    UriDispatcher.getInstance().dispatch(context, uri);
                }
            });
        }
    }

    public class CurrentTaskHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvNowTaskDesc;
        private final TextView tvTaskPurseNum;
        private TextView tvFinishTask;


        public CurrentTaskHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvNowTaskDesc = (TextView) itemView.findViewById(R.id.tv_now_task_desc);
            tvTaskPurseNum = (TextView) itemView.findViewById(R.id.tv_now_task_purse);
            tvFinishTask = (TextView) itemView.findViewById(R.id.tv_finish_task);

        }

        /**
         * Listeners are set again on every bind because holders are recycled for other rows.
         */
        public void bindData(final MachineTasksBean.ProducingBean data) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, data.getLink());
                }
            });
            tvNowTaskDesc.setText(data.getName());
            tvTaskPurseNum.setText(data.getQuantity());
            tvFinishTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickFinishCurTask(data.getTaskId());
                    }

                }
            });

            // The finish button follows the isCanEdit value from the latest setData.
            if (isCanEdit) {
                tvFinishTask.setVisibility(View.VISIBLE);
            } else {
                tvFinishTask.setVisibility(View.GONE);
            }
        }
    }

    public class UnResolveTaskItemHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private final LinearLayout llItem;
        private final TextView tvUnTaskDesc;
        private final TextView tvUnTaskNum;
        private ImageView handleView;
        private ViewSwitcher viewSwitcher;

        public UnResolveTaskItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvUnTaskDesc = (TextView) itemView.findViewById(R.id.tv_un_task_desc);
            tvUnTaskNum = (TextView) itemView.findViewById(R.id.tv_un_task_purse);
            viewSwitcher = (ViewSwitcher) itemView.findViewById(R.id.view_switcher);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
        }

        public void bindData(final MachineTasksBean.PendingsBean data) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, data.getLink());
                }
            });
            tvUnTaskDesc.setText(data.getName());
            tvUnTaskNum.setText(data.getQuantity());
            // The displayed child follows reorder mode: child 1 while reordering and child 0
            // otherwise. It is read only at bind time, so a mode change shows only after the rows
            // are bound again.
            if (isReordering) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                viewSwitcher.setDisplayedChild(0);
            }

            // setOnStartDragListener must have been called before a handle is touched, because the
            // listener is used without a null check.
            handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press on the handle starts the drag at once, with no long-press wait.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        onStartDragListener.onStartDrag(UnResolveTaskItemHolder.this);
                    }
                    // Returning false lets the touch event go on to the view's other handlers.
                    return false;
                }
            });

        }


        @Override
        public void onItemSelected() {
            // Gray marks the row while it is being dragged. onItemClear restores white.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);

        }
    }

    public class UnResolveTaskTitleHolder extends RecyclerView.ViewHolder {
        private TextView tvReorderTask;

        public UnResolveTaskTitleHolder(View itemView) {
            super(itemView);
            tvReorderTask = (TextView) itemView.findViewById(R.id.tv_reorder_task);
        }

        public void onBind() {
            // Listener is set on each bind, as the title holder may be reused.
            tvReorderTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped before the callback, so the listener reads the new mode.
                    // false means the user has just left reorder mode.
                    if (isReordering) {
                        isReordering = false;
                    } else {
                        isReordering = true;
                    }
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickEditOrder();
                    }
                }
            });

            // The label shows the confirm text while reordering and the adjust-order text
            // otherwise.
            if (isReordering) {
                tvReorderTask.setText("确认");
            } else {
                tvReorderTask.setText("调整任务顺序");
            }

            // The reorder button is hidden when the latest data does not allow editing.
            if (isCanEdit) {
                tvReorderTask.setVisibility(View.VISIBLE);
            } else {
                tvReorderTask.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Implemented by the hosting screen to finish the producing task or to handle a switch of
     * reorder mode.
     */
    public interface OnClickItemListener {
        public void onClickFinishCurTask(String taskId);

        public void onClickEditOrder();

    }
}
