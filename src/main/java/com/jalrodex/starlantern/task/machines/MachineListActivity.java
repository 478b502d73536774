/*
 * Machine selection screen that builds a fixed list backed by MachineListAdapter and a submit
 * button whose clicks come back to onClick. The presenter comes from createPresenter, and its
 * results land in onLoadSuccess, onError and onSelectSuc.
 */
package com.jalrodex.starlantern.task.machines;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class MachineListActivity extends BaseMvpActivity<IMachineListView, MachineListPresenter> implements IMachineListView, View.OnClickListener {

    private final String TAG = MachineListActivity.class.getSimpleName();
    private TextView tvSubmit;
    private PtrRecyclerView rvMachine;
    private MachineListAdapter listAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_list;
    }

    @NonNull
    @Override
    public MachineListPresenter createPresenter() {
        return new MachineListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择机器");
        initView();
    }

    /**
     * Looks up views, so it has to run after super.onCreate. Mode.NONE is set here, where
     * TaskActivity uses PULL_DOWN, and this class registers no refresh listener.
     */
    private void initView() {
        rvMachine = findViewById(R.id.rv_machine);
        rvMachine.setMode(PtrRecyclerView.Mode.NONE);
        rvMachine.setLayoutManager(new LinearLayoutManager(this));
        // The activity doubles as the adapter's Context for inflating rows and loading images.
        listAdapter = new MachineListAdapter(this);
        rvMachine.setAdapter(listAdapter);
        tvSubmit = findViewById(R.id.tv_submit);
        // The activity itself handles this click, dispatching on view id in onClick.
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(MachineListBean machineListBean, boolean hasMore) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSelectSuc() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                break;
        }
    }
}
