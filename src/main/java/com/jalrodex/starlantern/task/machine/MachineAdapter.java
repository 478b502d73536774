/*
 * Turns one MachineBean into list rows. setDatas flattens it into a mixed list: the first item is
 * the producing task and the rest are the pending tasks. getItemViewType picks the row kind from
 * each item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the item and holder back to that kind. Tapping either row kind opens the item's link through
 * UriDispatcher. The top row also links to the task history of the machine given to setMachineId.
 */
package com.jalrodex.starlantern.task.machine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class MachineAdapter extends
        RecyclerView.Adapter {

    /**
     * Holds ProducingBean and PendingBean items side by side; the row kind is decided per element
     * from its class.
     */
    private List<Object> datas;
    private Context context;
    private String machineId;

    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_WAITING = 2;

    public MachineAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Rebuilds the list from scratch and notifies the RecyclerView on every call. A non-null bean
     * always yields a top row, using an empty ProducingBean when nothing is producing, so the
     * history entry stays reachable. Example: a producing task plus three pendings gives four
     * items, with position 0 as the top row.
     */
    public void setDatas(MachineBean machineBean) {
        datas.clear();

        if (machineBean == null) {
            notifyDataSetChanged();
        } else {
            if (machineBean.getProducing() != null) {
                datas.add(machineBean.getProducing());
            } else {
                datas.add(new MachineBean.ProducingBean());
            }

            // Pendings are optional; a null or empty list leaves only the top row.
            if (machineBean.getPendings() != null && machineBean.getPendings().size() > 0) {
                datas.addAll(machineBean.getPendings());
            }

            notifyDataSetChanged();
        }
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        switch (viewType) {
            case VIEW_TYPE_TOP:
                View topView = layoutInflater.inflate(R.layout.item_machine_top, parent, false);
                holder = new TopHolder(topView);
                break;
            case VIEW_TYPE_WAITING:
                View waitingView = layoutInflater.inflate(R.layout.item_machine_waiting, parent, false);
                holder = new WaitingHolder(waitingView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on getItemViewType mapping this position to the same kind that
        // onCreateViewHolder built the holder for.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((MachineBean.ProducingBean) datas.get(position));
                break;
            case VIEW_TYPE_WAITING:
                ((WaitingHolder) holder).onBind((MachineBean.PendingBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base value is kept only for an item that is neither a ProducingBean nor a
        // PendingBean.
        int viewType = super.getItemViewType(position);
        Object data = datas.get(position);

        if (data instanceof MachineBean.ProducingBean) {
            viewType = VIEW_TYPE_TOP;
        } else if (data instanceof MachineBean.PendingBean) {
            viewType = VIEW_TYPE_WAITING;
        }

        return viewType;
    }

    /**
     * Row for the producing task, with a task history entry and a current-task section.
     */
    public class TopHolder extends RecyclerView.ViewHolder {

        private LinearLayout llHistory;
        private LinearLayout llCur;
        private TextView tvName;
        private TextView tvAmount;
        private LinearLayout llCurTitle;

        public TopHolder(View itemView) {
            super(itemView);

            llHistory = (LinearLayout) itemView.findViewById(R.id.ll_history);
            llCur = (LinearLayout) itemView.findViewById(R.id.ll_cur);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            llCurTitle = (LinearLayout) itemView.findViewById(R.id.ll_cur_title);
        }

        public void onBind(final MachineBean.ProducingBean bean) {
            // Listeners are reattached on every bind so a recycled row acts on the bean it now
            // shows.
            llHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // machineId is read at tap time, so setMachineId must run before the user can
                    // tap; MachineActivity does this in initView.
                    UriDispatcher.getInstance().dispatch(context,
                            "jalrodex://taskHistory?machineId=" + machineId);
                }
            });

            llCur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from dispatching the link is printed and swallowed, so a bad
                    // link does not crash the click.
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            tvName.setText("任务: " + bean.getName());
            tvAmount.setText("剩余数量: " + bean.getQuantity());

            // TextUtils.isEmpty is true for both null and "", and either case hides the
            // current-task title and section.
            if (TextUtils.isEmpty(bean.getLink())) {
                llCurTitle.setVisibility(View.GONE);
                llCur.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for one pending task; the whole row is tappable and opens that task's link.
     */
    public class WaitingHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvAmount;

        public WaitingHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        public void onBind(final MachineBean.PendingBean bean) {
            tvName.setText("任务: " + bean.getName());
            tvAmount.setText("剩余数量: " + bean.getQuantity());

            // Set on each bind for the same recycling reason as in TopHolder; dispatch exceptions
            // are printed and dropped.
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
        }
    }
}
