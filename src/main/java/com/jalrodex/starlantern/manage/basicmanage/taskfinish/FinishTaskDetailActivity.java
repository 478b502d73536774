/*
 * Shows a finished job's completion details and submits them for confirmation. The job id comes
 * from the launch URI, and the detail request fires as soon as the views are set up. onLoadSuccess
 * flattens the response into one mixed list of top info, section-title strings, one task-count row
 * and one row per worker; the adapter renders that list and this class keeps it in datas. Pressing
 * the confirm button walks the list again in detectFinish, which fills success, damage and
 * workInfos. Only then does goFinish serialize the worker list and send the confirm request, and a
 * successful confirm closes the screen.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishTaskInfo;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishTopInfo;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishWorkInfo;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemUserWorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成明细
 */
public class FinishTaskDetailActivity extends BaseMvpActivity<IFinishTaskDetailView, TaskFinishDetailPresenter> implements IFinishTaskDetailView, View.OnClickListener {

    private String jobId;
    private PtrRecyclerView prvFinishTaskDetail;
    private TaskFinishDetailAdapter adapter;
    private TextView tvSureFinish;
    /**
     * Mixed row list handed to the adapter; it stays null until the first successful load.
     */
    private List<Object> datas;
    /**
     * Per-worker user id and quantity pairs collected by detectFinish and sent as JSON.
     */
    private List<ItemUserWorkInfo> workInfos;
    private String workloads;

    /**
     * Finish and damage counts copied from the task row by detectFinish.
     */
    private String success;
    private String damage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_task_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getQueryParameter("jobId");
        initView();
    }

    private void initView() {
        setTitle("完成明细");
        tvSureFinish = (TextView) findViewById(R.id.tv_sure_finish);
        tvSureFinish.setOnClickListener(this);
        prvFinishTaskDetail = (PtrRecyclerView) findViewById(R.id.prv_finish_task_detail);
        // Pull-to-refresh is turned off; the data is loaded once, from initView.
        prvFinishTaskDetail.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvFinishTaskDetail.setLayoutManager(llMgr);
        adapter = new TaskFinishDetailAdapter(this);
        prvFinishTaskDetail.setAdapter(adapter);
        presenter.requestTaskFinishDetail(jobId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_finish:
                goFinish();
                break;
        }
    }

    private void goFinish() {
        // detectFinish must run first because it is what fills workInfos, success and damage;
        // without it the request would carry stale or null values.
        if (detectFinish()) {
            // Gson turns the collected per-worker entries into one JSON string for the request.
            workloads = GsonUtils.getInstance().getGson().toJson(workInfos);
            presenter.requestSureFinish(jobId, success, damage, workloads);
        } else {
            XMToast.makeText("请将信息填写完整", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfireSuc() {
        // On confirm success the user sees a toast and the activity finishes, returning to the
        // previous screen.
        XMToast.makeText("提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * False while onLoadSuccess has not set datas. It rebuilds workInfos on every call and
     * stops at the first row with an empty count. Header strings and top info are skipped.
     */
    public boolean detectFinish() {
        // Starting a fresh list on each call keeps repeated presses from appending the same
        // workers twice.
        workInfos = new ArrayList<>();
        if (datas == null) {
            return false;
        }
        for (Object data : datas) {
            if (data instanceof ItemTaskFinishTaskInfo) {
                ItemTaskFinishTaskInfo itemTaskFinishTaskInfo = (ItemTaskFinishTaskInfo) data;
                // Both counts must be non-empty. For example, finishCount "10" with an empty
                // damageCount makes the whole check false, and workInfos stays empty because the
                // task row comes before the worker rows.
                if (!TextUtils.isEmpty(itemTaskFinishTaskInfo.damageCount) && !TextUtils.isEmpty(itemTaskFinishTaskInfo.finishCount)) {
                    success = itemTaskFinishTaskInfo.finishCount;
                    damage = itemTaskFinishTaskInfo.damageCount;
                } else {
                    return false;
                }
            } else if (data instanceof ItemTaskFinishWorkInfo) {
                ItemTaskFinishWorkInfo itemTaskFinishWorkInfo = (ItemTaskFinishWorkInfo) data;
                if (!TextUtils.isEmpty(itemTaskFinishWorkInfo.workQuantity)) {
                    ItemUserWorkInfo itemUserWorkInfo = new ItemUserWorkInfo();
                    itemUserWorkInfo.userId = itemTaskFinishWorkInfo.userId;
                    itemUserWorkInfo.quantity = itemTaskFinishWorkInfo.workQuantity;
                    workInfos.add(itemUserWorkInfo);
                } else {
                    // A worker with an empty quantity fails the check; workers before it stay in
                    // workInfos, but goFinish sends only when the result is true.
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    @NonNull
    public TaskFinishDetailPresenter createPresenter() {
        return new TaskFinishDetailPresenter();
    }

    @Override
    public void onLoadSuccess(TaskFinishDetailBean bean, boolean isPullDownRefresh) {
        if (bean != null) {
            datas = resolveSrcData(bean);
            adapter.setData(datas);
        }
    }

    private List<Object> resolveSrcData(TaskFinishDetailBean bean) {
        // Row order is top info, a title string, the task counts, a second title string, then one
        // row per worker. The two plain String entries sit between the typed rows as section
        // titles.
        List<Object> datas = new ArrayList<>();
        ItemTaskFinishTopInfo itemTaskFinishTopInfo = new ItemTaskFinishTopInfo();
        itemTaskFinishTopInfo.taskName = bean.getName();
        itemTaskFinishTopInfo.quantity = bean.getQuantity();
        datas.add(itemTaskFinishTopInfo);
        datas.add("完成情况");
        ItemTaskFinishTaskInfo itemTaskFinishTaskInfo = new ItemTaskFinishTaskInfo();
        // String concatenation turns the damage value into text for the String field that
        // detectFinish checks.
        itemTaskFinishTaskInfo.damageCount = bean.getFinishDetail().getDamage() + "";
        itemTaskFinishTaskInfo.finishCount = bean.getFinishDetail().getSuccess();
        // The task row and every worker row are created with isEditable false.
        itemTaskFinishTaskInfo.isEditable = false;
        datas.add(itemTaskFinishTaskInfo);
        datas.add("工人");
        for (TaskFinishDetailBean.WorkersBean workBean : bean.getWorkers()) {
            ItemTaskFinishWorkInfo itemTaskFinishWorkInfo = new ItemTaskFinishWorkInfo();
            itemTaskFinishWorkInfo.userId = workBean.getUserId();
            itemTaskFinishWorkInfo.workQuantity = workBean.getQuantity();
            itemTaskFinishWorkInfo.name = workBean.getName();
            itemTaskFinishWorkInfo.age = workBean.getAge();
            itemTaskFinishWorkInfo.gender = workBean.getGender();
            itemTaskFinishWorkInfo.isEditable = false;
            datas.add(itemTaskFinishWorkInfo);
        }
        return datas;
    }

    @Override
    public void onError(int code, String msg) {

    }
}
