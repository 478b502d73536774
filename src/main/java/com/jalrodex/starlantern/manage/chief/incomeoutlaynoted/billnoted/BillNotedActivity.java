/*
 * Screen that shows the bill entry list: a vertical list whose rows come from BillNotedAdapter,
 * paired with BillNotedPresenter through the MVP base activity, with all setup done once in
 * onCreate.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

public class BillNotedActivity extends BaseMvpActivity<IBillNotedView, BillNotedPresenter> implements IBillNotedView {

    private PtrRecyclerView prvBillNoted;
    private BillNotedAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billnoted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the title, finds the list in the layout named by getLayoutId, gives it a top-to-bottom
     * linear layout manager and attaches a new adapter bound to this activity.
     */
    private void initView() {
        setTitle("账款录入");
        prvBillNoted = findViewById(R.id.prv_billnoted);

        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvBillNoted.setLayoutManager(llMgr);

        adapter = new BillNotedAdapter(this);
        prvBillNoted.setAdapter(adapter);
    }

    /**
     * Gives the MVP base a fresh presenter for this view.
     */
    @NonNull
    @Override
    public BillNotedPresenter createPresenter() {
        return new BillNotedPresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean changeLoadState) {

    }

    @Override
    public void onError(int errorType, String errorMsg) {

    }
}
