/*
 * Loads the client list page by page. requestClient fetches the first page with no parameters, and
 * requestClientMore sends the wp value saved from the last reply to fetch the next. Both replies
 * overwrite the inherited isEnd and wp fields before calling onLoadSuccess, so requestClientMore
 * relies on an earlier successful request.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseClientBean;

import java.util.HashMap;

public class ChooseClientPresenter extends BasePresenter<IChooseClientView> {

    public void requestClient(){
        showFirstProgress();
        networkRequest.get("https://app.orders.example/manager_sale_customer/list", null, true, new NetworkCallback<ChooseClientBean>() {
            @Override
            protected void onSuccess(ChooseClientBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean,true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestClientMore(){
        HashMap<String,String> params = new HashMap<>();
        // wp holds whatever the most recent successful reply of either request returned.
        params.put("wp",wp);
        networkRequest.get("https://app.orders.example/manager_sale_customer/list", params, true, new NetworkCallback<ChooseClientBean>() {
            @Override
            protected void onSuccess(ChooseClientBean bean) {
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // isRefresh false makes the view append this page; unlike requestClient, this
                // request shows and hides no progress.
                getView().onLoadSuccess(bean,false);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

}
