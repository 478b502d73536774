/*
 * Screen that lists one machine's tasks and lets the user finish the producing task or reorder the
 * pending ones. It reloads through the presenter on every resume and keeps the last reply so it
 * can rebind without a network call. Drags reach the adapter through an ItemTouchHelper built on
 * SimpleItemTouchHelperCallback, and this screen starts a drag only for pending rows in reorder
 * mode. Leaving reorder mode sends the adapter's task id order to the presenter, and a successful
 * save triggers a reload.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.OnStartDragListener;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.SimpleItemTouchHelperCallback;
import com.jalrodex.starlantern.widget.AlertDialog;

public class CheckMachineTaskActivity extends BaseMvpActivity<ICheckMachineTaskView, CheckMachineTaskPresenter>
        implements ICheckMachineTaskView, OnStartDragListener {

    private RecyclerView prvCheckMachineTask;
    private CheckMachineAdapter adapter;
    private String machineId;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Last reply, reused by onClickEditOrder to rebind rows when reorder mode starts.
     */
    private MachineTasksBean machineTasksBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_machine_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which passes it to the adapter.
        machineId = getQueryParameter("machineId");
        initView();
    }

    private void initView() {
        setTitle("机器");
        prvCheckMachineTask = (RecyclerView) findViewById(R.id.prv_check_machine_task);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCheckMachineTask.setLayoutManager(llMgr);
        prvCheckMachineTask.setHasFixedSize(true);
        adapter = new CheckMachineAdapter(this);
        // Set before any row can bind, because the history row builds its link from it.
        adapter.setMachineId(machineId);
        adapter.setOnClickItemListener(onClickItemListener);
        adapter.setOnStartDragListener(this);
        prvCheckMachineTask.setAdapter(adapter);

        // The callback wraps the adapter, so drag moves arrive at CheckMachineAdapter.onItemMove.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(prvCheckMachineTask);

    }

    private void refreshData() {
        presenter.requestMachineTask(machineId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the first one and each return from a task or history
        // screen.
        refreshData();
    }

    @NonNull
    @Override
    public CheckMachineTaskPresenter createPresenter() {
        return new CheckMachineTaskPresenter();
    }

    @Override
    public void onLoadSuccess(MachineTasksBean response, boolean isCache) {
        adapter.setData(response);
        // Stored even when null. onClickEditOrder then rebinds to just the history row.
        machineTasksBean = response;
        if (response != null) {
            // The title starts from the layout text in initView and is replaced by the machine
            // name once data arrives.
            setTitle(response.getMachineName());
        }
    }

    @Override
    public void onError(int errorCode, String msg) {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Only pending rows in reorder mode may start a drag. onItemMove also refuses swaps that
        // involve any other row type.
        if (adapter.getItemViewType(viewHolder.getAdapterPosition()) == CheckMachineAdapter.VIEW_TYPE_UNTASK_ITEM && adapter.getIsReordering()) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    private CheckMachineAdapter.OnClickItemListener onClickItemListener = new CheckMachineAdapter.OnClickItemListener() {

        @Override
        public void onClickFinishCurTask(final String taskId) {
            final AlertDialog alertDialog = new AlertDialog(CheckMachineTaskActivity.this);
            alertDialog.setMessage("确认结束当前任务吗?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the request, so the reply is handled with no dialog
                    // open.
                    alertDialog.dismiss();
                    presenter.finishCurTask(taskId);
                }
            });
        }

        @Override
        public void onClickEditOrder() {
            // The adapter has already flipped the flag, so false here means the user is
            // confirming. The current pending order is then sent to be saved.
            if (!adapter.getIsReordering()) {
                presenter.reorderTask(adapter.getTaskIds());
            } else {
                // entered reorder mode: rebind the list so the drag handles show
                adapter.setData(machineTasksBean);
            }

        }
    };

    @Override
    public void onFinishCurTaskSuc() {
        // Ending the producing task closes this screen rather than reloading it.
        finish();
    }

    @Override
    public void onReorderTaskSuc() {
        // Reloading rebinds every row, which hides the drag handles and shows the saved order.
        refreshData();
    }
}
