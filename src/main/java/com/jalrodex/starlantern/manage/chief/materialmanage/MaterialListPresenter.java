/*
 * Loads the material list for IMaterialListView. requestMaterailList shows progress and sends a
 * GET with no parameters. Both callbacks hide progress first, then either pass the bean to
 * onLoadSuccess with reloadData true or pass the code and message to onError.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class MaterialListPresenter extends BasePresenter<IMaterialListView> {

    public void requestMaterailList() {

        showProgress();
        networkRequest.get("https://app.materialhub.example/manager_material/list", null, true,
                new NetworkCallback<MaterialListBean>() {

                    @Override
                    protected void onSuccess(MaterialListBean bean) {
                        hideProgress();
                        getView().onLoadSuccess(bean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

}
