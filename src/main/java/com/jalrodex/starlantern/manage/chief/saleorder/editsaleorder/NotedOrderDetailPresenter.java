/*
 * Drives the order-edit screen's three server calls: loading an existing order's editable data,
 * loading the list of workflows, and sending the modified order. Each method shows progress and
 * issues a GET through the inherited networkRequest with string parameters. On either outcome the
 * callback hides progress before calling exactly one view method, so the view's success and
 * onError handlers run with progress already hidden. The view is fetched through getView() inside
 * each callback, when the reply arrives, not when the request is made.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.ProcessInfoBean;

import java.util.HashMap;

public class NotedOrderDetailPresenter extends BasePresenter<INotedOrderDetailView> {


    public void requestOrderDetail(String orderId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Only orderId is sent; the reply is parsed as an EditSaleOrderBean and handed to
        // onLoadSuccess with isRefresh true.
        networkRequest.get("https://app.orders.example/manager_sale_order/modify_prepare", params, true, new NetworkCallback<EditSaleOrderBean>() {
            @Override
            protected void onSuccess(EditSaleOrderBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean,true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }


    /**
     * All nine values go into the request as strings exactly as given, lastUpdated included;
     * nothing is checked or converted here, so callers must format quantity, amount and properties
     * themselves.
     */
    public void requestOrderSubmit(String orderId, String customerCompanyName, String customerMemberName,
                                   String customerMobile, String quantity, String amount, String properties,
                                   String workflowId, String lastUpdated) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("customerCompanyName", customerCompanyName);
        params.put("customerMemberName", customerMemberName);
        params.put("customerMobile", customerMobile);
        params.put("quantity", quantity);
        params.put("amount", amount);
        params.put("properties", properties);
        params.put("workflowId", workflowId);
        params.put("lastUpdated", lastUpdated);

        // The untyped callback never reads the reply body; success is reported only through
        // onSubmitSuc.
        networkRequest.get("https://app.orders.example/manager_sale_order/modify", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onSubmitSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }


    public void requestProcessList() {
        showProgress();
        // Sends no parameters; the parsed ProcessInfoBean goes straight to onRequestProcessSuc.
        networkRequest.get("https://app.orders.example/manager_sale_order/workflows",null, true, new NetworkCallback<ProcessInfoBean>() {
            @Override
            protected void onSuccess(ProcessInfoBean bean) {
                hideProgress();
                getView().onRequestProcessSuc(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
