/*
 * Sends the two network calls of the sale-order note screen through the base presenter's
 * networkRequest. Each call shows a progress indicator first and hides it on success and on
 * failure, before passing the result, or the code and message, to the view. requestProcessList
 * fetches the processes to choose from as a ProcessInfoBean, and requestAllContent submits the
 * filled form.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SaleOrderNotePresenter extends BasePresenter<ISaleOrderNoteView> {

    /**
     * The parsed ProcessInfoBean goes to onRequestProcessListSuc; failures go to onError.
     */
    public void requestProcessList() {
        showProgress();
        networkRequest.get("https://app.orders.example/manager_sale_order/workflows", null, true, new NetworkCallback<ProcessInfoBean>() {
            @Override
            protected void onSuccess(ProcessInfoBean bean) {
                hideProgress();
                getView().onRequestProcessListSuc(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * All seven values are sent as string parameters under their field names, so properties must
     * already be encoded as one string.
     */
    public void requestAllContent(String customerCompanyName, String customerMemberName, String customerMobile,
                                  String quantity, String amount, String properties, String workflowId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("customerCompanyName", customerCompanyName);
        params.put("customerMemberName", customerMemberName);
        params.put("customerMobile", customerMobile);
        params.put("quantity", quantity);
        params.put("amount", amount);
        params.put("properties", properties);
        params.put("workflowId", workflowId);
        // Uses an untyped callback, so the raw response object goes to onLoadSuccess along with
        // true.
        networkRequest.get("https://app.orders.example/manager_sale_order/create", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
