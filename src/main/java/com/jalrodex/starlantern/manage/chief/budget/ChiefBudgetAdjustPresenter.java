/*
 * Loads data for the budget adjustment screen. loadData shows the first-load progress indicator
 * and sends a GET request through the shared networkRequest. It hides the indicator on success or
 * failure and passes no result to the view.
 */
package com.jalrodex.starlantern.manage.chief.budget;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * 财务
 * 调整搜索结果页面Presenter
 */
public class ChiefBudgetAdjustPresenter extends BasePresenter<IChiefBudgetAdjustView> {


    //================================================================================
    // 数据加载
    //================================================================================
    public void loadData() {
        showFirstProgress();
        networkRequest.get("", null, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
            }

            @Override
            protected void onFail(int error, String msg) {
                hideProgress();
            }
        });

    }

}
