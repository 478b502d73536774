/*
 * Drives the three server calls of the material in-storage screen: it loads the storage data for
 * an orderId, uploads one picture file, and submits a quantity and images for that order. Each
 * call shows progress first and hides it in both callbacks. Failures go to the view's onError.
 * Successes go to onLoadSuccess, uploadImageSuccess and onUpLoadSuc in turn.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialStoragePresenter extends BasePresenter<IMaterialStorageView> {

    public void requestMaterialStorage(String orderId) {
        showProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId",orderId);
        networkRequest.get("https://app.service.example/leader_material/order", hashMap, true, new NetworkCallback<MaterialStorageBean>() {
            @Override
            protected void onSuccess(MaterialStorageBean data) {
                hideProgress();
                // The loaded MaterialStorageBean is handed over as is, with loadMore fixed to
                // true.
                getView().onLoadSuccess(data,true);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode,errMsg);
            }
        });
    }
    public void requestUpContent(String orderId,String quantity,String images)
    {
        showProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId",orderId);
        hashMap.put("quantity",quantity);
        hashMap.put("images",images);
        // A raw NetworkCallback is used, so the response body arrives as an untyped Object that is
        // never read; only the fact of success reaches the view.
        networkRequest.get("https://app.service.example/leader_material/add",hashMap,true,new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onUpLoadSuc();
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode,errMsg);
            }
        });

    }
    /**
     * The images list must not be empty: only images.get(0) is sent, and on an empty list get(0)
     * throws IndexOutOfBoundsException before showProgress runs. The list is final so the callback
     * can capture it, and the whole list is passed back with the upload result.
     */
    public void uploadImage(final List<String> images)
    {
       List<String> removeImages = new ArrayList<>();
        File file = new File(images.get(0));
        showProgress();
       networkRequest.postImage("https://app.service.example/upload/img",null,file,true,new NetworkCallback<UploadImageBean>(){
           @Override
           protected void onSuccess(UploadImageBean data) {
               hideProgress();
               getView().uploadImageSuccess(data,images);
           }

           @Override
           protected void onFail(int errCode, String errMsg) {
               hideProgress();
               getView().onError(errCode,errMsg);
           }
       });

    }
}
