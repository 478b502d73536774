/*
 * Recycler adapter for machine rows, each showing an avatar, a name, machine and content text, and
 * a checkable select control. Each row is bound from the MachineListBean at its position. The set
 * of checked beans lives in the adapter rather than in the rows, and the ItemHolder inner class
 * reads and updates that shared set.
 */
package com.jalrodex.starlantern.task.machines;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.starlantern.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MachineListAdapter extends RecyclerView.Adapter<MachineListAdapter.ItemHolder> {

    /**
     * Starts empty, so getItemCount reports zero rows until the list gains items.
     */
    private List<MachineListBean> datas;
    /**
     * MachineListBean declares no equals or hashCode, so membership is by object identity: a
     * freshly loaded bean for the same machine does not count as checked.
     */
    private Set<MachineListBean> checked = new HashSet<>();
    private Context context;

    public MachineListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_machine_list, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Non-static so it can reach the adapter's context and checked set.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{

        private RoundedImageView ivAvatar;
        private TextView tvName;
        private TextView tvMachine;
        private TextView tvContent;
        private LinearLayout llSelect;
        private AppCompatCheckedTextView tvSelect;

        public ItemHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            llSelect = (LinearLayout) itemView.findViewById(R.id.ll_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSelect = (AppCompatCheckedTextView) itemView.findViewById(R.id.tv_select);
            tvMachine = (TextView) itemView.findViewById(R.id.tv_machine);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void onBind(final MachineListBean bean) {
            try {
                // Any exception from the image load is printed, and binding goes on with the rest
                // of the row.
                Picasso.with(context).load("").into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping anywhere in the select row toggles the check mark. The checked items are held
            // by the adapter, so a recycled row shows its own item's state.
            tvSelect.setChecked(checked.contains(bean));
            // A new listener is set on every bind and captures this bean, so a recycled row never
            // toggles the item it showed before.
            llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvSelect.isChecked()) {
                        tvSelect.setChecked(false);
                        checked.remove(bean);
                    } else {
                        tvSelect.setChecked(true);
                        checked.add(bean);
                    }
                }
            });
            tvName.setText("任务: ");

            tvMachine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
