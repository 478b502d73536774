/*
 * Shows a pull-to-refresh list of clients and returns the tapped one to the activity that started
 * it. Pull-down reloads the first page and pull-up asks the presenter for the next page. Both
 * replies arrive in onLoadSuccess, whose isRefresh flag chooses between replacing and appending
 * the adapter's data. Tapping a row puts the client's company, contact and phone into the result
 * intent under companyName, contractName and phone, sets RESULT_OK and finishes.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseClientBean;

public class ChooseClientActivity extends BaseMvpActivity<IChooseClientView, ChooseClientPresenter> implements IChooseClientView{
    private PtrRecyclerView prvChooseClient;
    private ChooseClientAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_client;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("选择客户");
        prvChooseClient = (PtrRecyclerView) findViewById(R.id.prv_choose_client);
        prvChooseClient.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestClient();
            }

            @Override
            public void onPullUp() {
                // Pull-up asks for more only while the last response said more pages remain; past
                // the last page it only stops the indicator.
                if(!presenter.isEnd()) {
                    presenter.requestClientMore();
                } else {
                    prvChooseClient.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvChooseClient.setLayoutManager(llMgr);
        adapter = new ChooseClientAdapter(this);
        adapter.setOnClientSelectListener(new ChooseClientAdapter.OnClientSeLectListener() {
            @Override
            public void onSelect(ChooseClientBean.ListBean clientBean) {
                // These extra keys must match the ones SaleOrderNoteActivity.onActivityResult
                // reads, or the picked client is silently dropped.
                Intent intent = new Intent();
                intent.putExtra("companyName",clientBean.getCustomer());
                intent.putExtra("contractName", clientBean.getContact());
                intent.putExtra("phone", clientBean.getPhone());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        prvChooseClient.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so its reply always has
        // an adapter to fill.
        presenter.requestClient();
    }

    @NonNull
    @Override
    public ChooseClientPresenter createPresenter() {
        return new ChooseClientPresenter();
    }

    @Override
    public void onLoadSuccess(ChooseClientBean bean, boolean isRefresh) {
        // The indicator is stopped before anything else, so even a null bean ends the refresh; a
        // null bean leaves the list as it was.
        prvChooseClient.refreshComplete();
        if(bean != null) {
            if(isRefresh) {
                adapter.setData(bean);
            }else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only the indicator is stopped; rows already shown stay, and no message is shown here.
        prvChooseClient.refreshComplete();
    }
}
