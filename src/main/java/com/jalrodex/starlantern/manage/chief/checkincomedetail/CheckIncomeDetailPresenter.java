package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 店长
 * 流水查看之收款情况之收款详情Presenter
 */
public class CheckIncomeDetailPresenter extends BasePresenter<ICheckIncomeDetailView> {


    //================================================================================
    // 数据加载
    //================================================================================
    public void requestIncomeDetail(String orderId){
        // The progress shown here is hidden in both callbacks, so it clears whichever way the
        // request ends.
        showProgress();
        HashMap<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        networkRequest.get("http://app.example/manager_sale_order/incomes", params, true,new NetworkCallback<InComeDetailBean>(){

            @Override
            protected void onSuccess(InComeDetailBean inComeDetailBean){
                hideProgress();
                // true tells the view to replace its list with this first page.
                getView().onLoadSuccess(inComeDetailBean,true);
            }

            @Override
            protected void onFail(int error, String msg){
                hideProgress();
                getView().onError(error,msg);
            }
        });
    }

    public void loadDataMore(){
        HashMap<String,String> params = new HashMap<>();
        params.put("wp",wp);
        networkRequest.get("http://app.example/manager_sale_order/incomes", params, true,new NetworkCallback<InComeDetailBean>(){

            @Override
            protected void onSuccess(InComeDetailBean inComeDetailBean){
                hideProgress();
                // false makes the view append these rows instead of replacing them.
                getView().onLoadSuccess(inComeDetailBean,false);
            }

            @Override
            protected void onFail(int error, String msg){
                hideProgress();
                getView().onError(error,msg);
            }
        });
    }

}
