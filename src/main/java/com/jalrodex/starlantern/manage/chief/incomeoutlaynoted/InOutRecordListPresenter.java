/*
 * Loads the record list page by page from the bill list endpoint. loadData fetches the first page
 * behind a progress indicator and reports it as a refresh. loadDataMore sends back the wp value
 * from the last reply to get the next page, which is reported as an append. After each successful
 * reply, wp and isEnd take the reply's values.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class InOutRecordListPresenter extends BasePresenter<IInOutRecordListView> {

    public void loadData() {
        showFirstProgress();
        networkRequest.get("https://app.example/manager_bill/list", null, true, new NetworkCallback<InOutRecordListBean>() {
            @Override
            protected void onSuccess(InOutRecordListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
                // wp and isEnd are updated only after the view has handled the page, so during
                // onLoadSuccess they still hold the previous reply's values.
                wp = response.getWp();
                isEnd = response.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);

        networkRequest.get("https://app.example/manager_bill/list", params, true, new NetworkCallback<InOutRecordListBean>() {
            @Override
            protected void onSuccess(InOutRecordListBean response) {
                getView().onLoadSuccess(response, false);
                wp = response.getWp();
                isEnd = response.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
