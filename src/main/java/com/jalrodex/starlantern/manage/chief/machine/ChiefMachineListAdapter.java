/*
 * Turns a list of process groups into one flat RecyclerView list: each group becomes a header row,
 * followed by its machine rows only while that group's isShowMachine flag is true. The view type
 * of each position comes from the runtime class of the entry in datas, so setDatas and
 * getItemViewType must agree on which classes go in. Tapping a header does not expand or collapse
 * anything here; it only reports the requested state and process id to OnClickChildListener, and
 * the rows change only when setDatas is called again. Machine rows load a logo and open their link
 * through UriDispatcher.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.List;

public class ChiefMachineListAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_MACHINE = 2;
    private OnClickChildListener onClickChildListener;
    private Context context;
    /**
     * Holds ListBean headers and MachinesBean rows in display order; only setDatas fills it.
     */
    private List<Object> datas;

    public ChiefMachineListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Always clears first, so a null bean or an empty list leaves an empty adapter and still
     * refreshes. Example: an expanded group with 3 machines and a collapsed group give 5 entries:
     * header, 3 machines (the third marked last), header.
     */
    public void setDatas(ChiefMachineListBean machineListBean) {
        datas.clear();
        if (machineListBean == null) {
            notifyDataSetChanged();
            return;
        }

        List<ChiefMachineListBean.ListBean> list = machineListBean.getList();
        if (list == null || list.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        for (ChiefMachineListBean.ListBean listBean : list) {
            datas.add(listBean);
            List<ChiefMachineListBean.ListBean.MachinesBean> machines = listBean.getMachines();
            if (machines != null && machines.size() > 0) {
                if (listBean.isShowMachine()) {
                    for (int i = 0; i < machines.size(); i++) {
                        ChiefMachineListBean.ListBean.MachinesBean machine = machines.get(i);
                        // Fresh copies carry only id, name, logo and link, so the lastOne flag set
                        // below is written to the copy and never to the bean from the response.
                        ChiefMachineListBean.ListBean.MachinesBean machinesBean = new ChiefMachineListBean.ListBean.MachinesBean();
                        machinesBean.setMachineId(machine.getMachineId());
                        machinesBean.setMachineName(machine.getMachineName());
                        machinesBean.setLogo(machine.getLogo());
                        machinesBean.setLink(machine.getLink());
                        // lastOne is what MachineHolder uses to hide the divider under the final
                        // machine of a group.
                        if (i == machines.size() - 1) {
                            machinesBean.setLastOne(true);
                        } else {
                            machinesBean.setLastOne(false);
                        }
                        datas.add(machinesBean);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type; since setDatas adds only the two known classes, the
        // default branch is not reached through it.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                itemView = layoutInflater.inflate(R.layout.item_chief_machine_list_title, parent, false);
                holder = new TitleHolder(itemView);
                break;
            case VIEW_TYPE_MACHINE:
                itemView = layoutInflater.inflate(R.layout.item_chief_machine_list_item, parent, false);
                holder = new MachineHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same position, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                TitleHolder titleHolder = (TitleHolder) holder;
                final ChiefMachineListBean.ListBean bean = (ChiefMachineListBean.ListBean) datas.get(position);
                titleHolder.onBind(bean);
                break;
            case VIEW_TYPE_MACHINE:
                MachineHolder machineHolder = (MachineHolder) holder;
                final ChiefMachineListBean.ListBean.MachinesBean machineBean = (ChiefMachineListBean.ListBean.MachinesBean) datas.get(position);
                machineHolder.onBind(machineBean);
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
        Object o = datas.get(position);
        if (o instanceof ChiefMachineListBean.ListBean) {
            return VIEW_TYPE_TITLE;
        } else if (o instanceof ChiefMachineListBean.ListBean.MachinesBean) {
            return VIEW_TYPE_MACHINE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivArrow;
        private ImageView ivAvatar;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }

        /**
         * A failing logo load is caught and printed so the name and arrow are still bound; the
         * arrow points up while the group is expanded and down while collapsed.
         */
        public void onBind(final ChiefMachineListBean.ListBean bean) {
            try {
                Picasso.with(context).load(bean.getProcessLogo()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvTitle.setText(bean.getProcessName());
            if (bean.isShowMachine()) {
                Picasso.with(context).load(R.drawable.ic_arrow_gray_up).into(ivArrow);
            } else {
                Picasso.with(context).load(R.drawable.ic_arrow_gray_down).into(ivArrow);
            }
            // The listener is set again on every bind so it captures the bean now shown by this
            // recycled view. It sends the negated flag: tapping an expanded header asks for false.
            // Nothing happens if no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isShowMachine()) {
                        if (onClickChildListener != null) onClickChildListener.onClickShowMachine(false, bean.getProcessId());
                    } else {
                        if (onClickChildListener != null) onClickChildListener.onClickShowMachine(true, bean.getProcessId());
                    }
                }
            });
        }

    }

    public class MachineHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivAvatar;
        private TextView tvName;
        private View viewLine;

        public MachineHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        public void onBind(final ChiefMachineListBean.ListBean.MachinesBean bean) {
            try {
                Picasso.with(context).load(bean.getLogo()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvName.setText(bean.getMachineName());
            // Any exception from dispatching the machine link is caught and printed, so a bad link
            // does not escape the click handler.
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
            // Both branches are needed because holders are reused; INVISIBLE hides the divider but
            // keeps its space in the layout.
            if (bean.isLastOne()) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * isShow is the state being requested, the opposite of the current flag; process receives the
     * header's process id.
     */
    public interface OnClickChildListener {
        void onClickShowMachine(boolean isShow, String process);
    }
}
