/*
 * Presenter for the stored-material list that loads a first page and further pages from one URL.
 * Each successful reply stores its end flag and wp cursor in presenter state.
 * requestMaterialListMore sends the stored wp back, and the activity checks isEnd before calling
 * it.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class StorageMaterialListPresenter extends BasePresenter<IStorageMaterialListView> {


    public void requestMaterialList(String url) {
        // Only the first-page request shows a progress display; requestMaterialListMore shows none
        // and relies on the list's own indicator.
        showFirstProgress();
        networkRequest.get(url, null, true, new NetworkCallback<StorageMaterialListBean>() {
            @Override
            protected void onSuccess(StorageMaterialListBean bean) {
                hideProgress();
                // The cursor and end flag are reset from the first page, so a pull-down restarts
                // paging from this reply.
                isEnd=bean.isIsEnd();
                wp=bean.getWp();
                getView().onLoadSuccess(bean,true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });
    }

    public void requestMaterialListMore(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wp",wp);
        networkRequest.get(url, params, true, new NetworkCallback<StorageMaterialListBean>() {
            @Override
            protected void onSuccess(StorageMaterialListBean bean) {
                isEnd=bean.isIsEnd();
                wp=bean.getWp();
                // Passing false tells the view to append this page rather than replace the list.
                getView().onLoadSuccess(bean,false);

            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);

            }
        });



    }
}
