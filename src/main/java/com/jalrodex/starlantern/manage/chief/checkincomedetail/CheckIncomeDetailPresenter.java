/*
 * Fetches income records for an order one page at a time. requestIncomeDetail stores the orderId,
 * shows progress and requests the first page. loadDataMore sends the stored orderId with the last
 * wp value to get the next page. Each success handler passes the bean to the view with a refresh
 * flag, true for the first page and false afterwards, then stores the bean's wp and isEnd for the
 * next call. Each failure handler hides progress and forwards the error code and message to the
 * view.
 */
package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 店长
 * 流水查看之收款情况之收款详情Presenter
 */
public class CheckIncomeDetailPresenter extends BasePresenter<ICheckIncomeDetailView> {
    private String orderId;


    //================================================================================
    // 数据加载
    //================================================================================
    public void requestIncomeDetail(String orderId){
        // Stored so loadDataMore can reuse it, which means loadDataMore needs requestIncomeDetail
        // to have run first.
        this.orderId = orderId;
        showProgress();
        HashMap<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        networkRequest.get("https://app.example/manager_sale_order/incomes", params, true,new NetworkCallback<InComeDetailBean>(){

            @Override
            protected void onSuccess(InComeDetailBean inComeDetailBean){
                hideProgress();
                getView().onLoadSuccess(inComeDetailBean,true);
                wp = inComeDetailBean.getWp();
                isEnd = inComeDetailBean.isIsEnd();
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
        params.put("orderId",orderId);
        params.put("wp",wp);
        networkRequest.get("https://app.example/manager_sale_order/incomes", params, true,new NetworkCallback<InComeDetailBean>(){

            @Override
            protected void onSuccess(InComeDetailBean inComeDetailBean){
                hideProgress();
                getView().onLoadSuccess(inComeDetailBean,false);
                wp = inComeDetailBean.getWp();
                isEnd = inComeDetailBean.isIsEnd();
            }

            @Override
            protected void onFail(int error, String msg){
                hideProgress();
                getView().onError(error,msg);
            }
        });
    }

}
