/*
 * Fetches the unpaid-bill list page by page and passes each page to the view. The first request
 * carries no parameters. Each response replaces the isEnd flag and the wp cursor, and the next
 * loadDataMore sends that cursor.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责人-业务-未收款列表
 */
public class UnRecvBillListPresenter extends BasePresenter<IUnRecvBillListView> {

    public void loadData(){
        // Only the first load shows the progress indicator; loadDataMore shows none and relies on
        // the list's own pull-up indicator.
        showFirstProgress();
        networkRequest.get("https://app.billing.example/manager_bill/debts",null,true,new NetworkCallback<UnpayedListBean>(){
            @Override
            protected void onSuccess(UnpayedListBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
                // isEnd and wp are taken from every page.
                isEnd=response.isIsEnd();
                wp = response.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
    /**
     * Requests the page after wp. A failure goes to the view's onError.
     */
    public void loadDataMore(){
        Map<String, String> params = new HashMap<>();
        // wp is the value saved from the previous response; for example, a first page that returns
        // wp "2" makes this request send wp=2.
        params.put("wp", wp);//页码
        networkRequest.get("https://app.billing.example/manager_bill/debts",params,true,new NetworkCallback<UnpayedListBean>(){
            @Override
            protected void onSuccess(UnpayedListBean response) {
                getView().onLoadSuccess(response,false);
                isEnd=response.isIsEnd();
                wp = response.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

}
