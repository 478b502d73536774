/*
 * Sends the bill screen's network calls: an image upload that returns a server URL, and a create
 * request with amount, images and an optional order. Each call shows progress before sending and
 * hides it in both callbacks before answering the view.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordBillPresenter extends BasePresenter<IRecordBillView> {
    /**
     * Uploads a local image and passes its server URL and original path to the view. On failure
     * the view receives no image; the error goes to its onError.
     */
    public void upLoadImg(final String imgFile) {
        showProgress();
        // imgFile is final so the callback can return it with the URL, keeping the view's URL and
        // path lists paired.
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgFile), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                getView().onUpLoadImgSuc(response.getUrl(), imgFile);
            }

            @Override
            protected void onFail(int errorType, String errorMsg) {
                hideProgress();
                getView().onError(errorType, errorMsg);
            }
        });
    }

    public void add(String money, List<String> imgUrls, String orderId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("amount", money);
        // Images go as one JSON array string; for example, two URLs give ["u1","u2"] and an empty
        // list gives [].
        params.put("images", new Gson().toJson(imgUrls));
        // An unbound order (null or empty id) adds no orderId parameter.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        networkRequest.get("https://app.example/manager_bill/create", params, true, new NetworkCallback<RecordBillResultBean>() {
            @Override
            protected void onSuccess(RecordBillResultBean response) {
                hideProgress();
                // Passes true as changeLoadState; the view closes itself on this call.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorType, String errorMsg) {
                hideProgress();
                getView().onError(errorType, errorMsg);
            }
        });
    }
}
