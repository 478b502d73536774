/*
 * Screen contract for material stock-in: it loads a MaterialStorageBean, reports upload success,
 * and receives the image-upload result together with the local paths.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import com.jalrodex.common.ivew.BaseMvpView;

import java.util.List;

public interface IMaterialStorageView extends BaseMvpView<MaterialStorageBean> {
    void onUpLoadSuc();

    void uploadImageSuccess(UploadImageBean bean, List<String> imagePaths);
}
