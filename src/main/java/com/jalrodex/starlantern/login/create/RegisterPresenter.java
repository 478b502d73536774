/*
 * Performs the registration screen's image upload and member creation requests. upLoadImg posts
 * the local file and returns both the server URL and the original path, so the view can store one
 * and preview the other. register builds the query parameters and, on success, reports a new empty
 * LoginBean because the response body is not read. Both requests show progress before the call,
 * hide it on either outcome and pass failures to onError.
 */
package com.jalrodex.starlantern.login.create;

import android.text.TextUtils;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.starlantern.login.LoginBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * imgPath is final so that the callback can hand it back alongside the URL.
     */
    public void upLoadImg(final String imgPath){
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    public void register(String companyId, String imgUrl, String nickname, String birthday, String gender){
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        // A null or empty URL leaves the avatar parameter out entirely.
        if (!TextUtils.isEmpty(imgUrl)){
            params.put("avatar", imgUrl);
        }
        params.put("name", nickname);
        // The birthday is Unix seconds in text.
        params.put("birthday", birthday);
        params.put("gender", gender);
        showProgress();
        networkRequest.get("https://app.service-host.example/member/create", params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The response is typed as Object and discarded.
                getView().onRegisterSuc(new LoginBean());
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
