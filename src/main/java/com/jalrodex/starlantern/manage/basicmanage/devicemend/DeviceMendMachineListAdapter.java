/*
 * Flattens a machine-list response into one RecyclerView list in which each process becomes a
 * title row, followed by its machine rows when that process is expanded. setData clears the rows,
 * rebuilds them from the bean and redraws everything. getItemViewType picks the row type from the
 * class of each entry, and onCreateViewHolder and onBindViewHolder follow that choice. Tapping a
 * title only asks the listener to flip that process's expanded state; the adapter never changes
 * the flag itself, so the caller must load data again and call setData. Tapping a machine row
 * dispatches that machine's link.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.devicemend.machineListInfo.ItemMachineListMachineBean;
import com.jalrodex.starlantern.manage.basicmanage.devicemend.machineListInfo.ItemMachineListProcessBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceMendMachineListAdapter extends RecyclerView.Adapter {

    /**
     * Row-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Holds process and machine beans in display order: each process is followed directly by its
     * machine rows, if it has any.
     */
    private List<Object> datas;
    private Context context;
    /**
     * Must be set before any title row is tapped, because the title click handler calls it
     * directly.
     */
    private OnClickChildListener onClickChildListener;

    public DeviceMendMachineListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Clearing first makes each call replace the rows rather than append to them, so repeated
     * loads never duplicate entries.
     */
    public void setData(MachineListBean machineListBean) {
        datas.clear();
        resolveSrcData(machineListBean);
        notifyDataSetChanged();
    }

    /**
     * The bean itself must be non-null, since getList is called on it at once; a null or empty
     * list leaves no rows.
     */
    private void resolveSrcData(MachineListBean bean) {
        List<MachineListBean.ListBean> beans = bean.getList();
        if (beans != null && beans.size() > 0) {
            for (MachineListBean.ListBean itemMachine : beans) {
                ItemMachineListProcessBean itemProcess = new ItemMachineListProcessBean();
                itemProcess.processId = itemMachine.getProcessId();
                itemProcess.processName = itemMachine.getProcessName();
                itemProcess.processLogo = itemMachine.getProcessLogo();
                // The server's expanded flag is copied so the title arrow and the click toggle
                // both start from it.
                itemProcess.isShowKidMachine = itemMachine.isShowMachine();
                datas.add(itemProcess);
                // Machine rows are added only for an expanded process with a non-empty machine
                // list; a collapsed process yields just its title row.
                if (itemMachine.getMachines() != null && itemMachine.getMachines().size() > 0 && itemMachine.isShowMachine()) {
                    // Counts the position within this process's machines so the last one can be
                    // flagged; with three machines, indexes 0 and 1 get false and 2 gets true.
                    int index = 0;
                    for (MachineListBean.ListBean.MachinesBean kidMachine : itemMachine.getMachines()) {
                        ItemMachineListMachineBean itemKidMachine = new ItemMachineListMachineBean();
                        // Back-reference from each machine row to the title row it sits under.
                        itemKidMachine.parent = itemProcess;
                        itemKidMachine.machineId = kidMachine.getMachineId();
                        itemKidMachine.machineName = kidMachine.getMachineName();
                        itemKidMachine.link = kidMachine.getLink();
                        itemKidMachine.logo = kidMachine.getLogo();
                        if (index == itemMachine.getMachines().size() - 1) {
                            itemKidMachine.isLastOne = true;
                        } else {
                            itemKidMachine.isLastOne = false;
                        }
                        datas.add(itemKidMachine);
                        index++;
                    }
                }
            }
        }
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * Any view type other than VIEW_TYPE_TITLE gets the machine-row layout and ItemHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_devicemendmachinelist_title, parent, false);
            holder = new TitleHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_devicemendmachinelist_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry of any other class falls through to the default type, which onCreateViewHolder
        // would also treat as a machine row.
        Object object = datas.get(position);
        if (object instanceof ItemMachineListProcessBean) {
            return VIEW_TYPE_TITLE;
        } else if (object instanceof ItemMachineListMachineBean) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the same entry, so each cast below matches the holder
        // created for that type.
        int viewType = getItemViewType(position);
        Object item = datas.get(position);
        if (viewType == VIEW_TYPE_TITLE) {
            final ItemMachineListProcessBean itemProcess = (ItemMachineListProcessBean) item;
            ((TitleHolder) holder).bindData(itemProcess);
        } else if (viewType == VIEW_TYPE_ITEM) {
            final ItemMachineListMachineBean itemMachine = (ItemMachineListMachineBean) item;
            ((ItemHolder) holder).bindData(itemMachine);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final ImageView ivProcessIcon;
        private final TextView tvProcessName;
        private final ImageView ivChooseState;

        public TitleHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivProcessIcon = (ImageView) itemView.findViewById(R.id.iv_process_icon);
            tvProcessName = (TextView) itemView.findViewById(R.id.tv_process_name);
            ivChooseState = (ImageView) itemView.findViewById(R.id.iv_choose_state);
        }

        public void bindData(final ItemMachineListProcessBean itemProcess) {
            // With an empty logo no load is started, and the ImageView is left as it is.
            if (!TextUtils.isEmpty(itemProcess.processLogo)) {
                Picasso.with(context)
                        .load(itemProcess.processLogo)
                        .centerCrop()
                        .fit()
                        .into(ivProcessIcon);
            }
            // Up arrow means the machines are shown, down arrow means they are hidden.
            ivChooseState.setImageResource(itemProcess.isShowKidMachine ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
            tvProcessName.setText(itemProcess.processName);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the current state, so an expanded process asks for
                    // false (collapse) and a collapsed one asks for true (expand).
                    if (itemProcess.isShowKidMachine) {
                        onClickChildListener.onClickShowMachine(false, itemProcess.processId);
                    } else {
                        onClickChildListener.onClickShowMachine(true, itemProcess.processId);
                    }
                }
            });
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivMachinePhoto;
        private final TextView tvMachineName;
        private View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            rivMachinePhoto = (RoundedImageView) itemView.findViewById(R.id.riv_machine_photo);
            tvMachineName = (TextView) itemView.findViewById(R.id.tv_machine_name);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        public void bindData(final ItemMachineListMachineBean itemMachine) {
            if (!TextUtils.isEmpty(itemMachine.logo)) {
                Picasso.with(context)
                        .load(itemMachine.logo)
                        .centerCrop()
                        .fit()
                        .into(rivMachinePhoto);
            }
            // Any exception from dispatching the link is caught and printed, so a bad link does
            // not end the tap with a crash.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UriDispatcher.getInstance().dispatch(context, itemMachine.link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tvMachineName.setText(itemMachine.machineName);
            // The divider under the last machine of each process is hidden, and INVISIBLE keeps
            // its space. The explicit else branch matters because holders are reused and may still
            // carry a hidden divider.
            if (itemMachine.isLastOne) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Receives the requested expanded state together with the id of the process that was tapped.
     */
    public interface OnClickChildListener {
        void onClickShowMachine(boolean isShow, String processId);
    }
}
