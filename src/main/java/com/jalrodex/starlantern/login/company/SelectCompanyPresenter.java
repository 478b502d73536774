/*
 * Sends the company screen's two network requests and passes their results to the view. loadData
 * fetches the active companies for an area code behind the first-load progress. changeCompany asks
 * to switch to the given company behind the normal progress. Both hide the progress on success and
 * on failure, and neither passes a failure on to the view.
 */
package com.jalrodex.starlantern.login.company;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SelectCompanyPresenter extends BasePresenter<ISelectCompanyView> {

    public void loadData(String adcode){
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("adcode", adcode);
        networkRequest.get("https://app.service-host.example/company/active", params, true, new NetworkCallback<SelectCompanyBean>() {
            @Override
            protected void onSuccess(SelectCompanyBean response) {
                hideProgress();
                // isRefresh is always passed as true, so each load replaces the list.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
            }
        });
    }

    public void changeCompany(String companyId){
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        networkRequest.get("https://app.service-host.example/company/select", params, true, new NetworkCallback<ChangeCompanyBean>() {
            @Override
            protected void onSuccess(ChangeCompanyBean response) {
                hideProgress();
                // The response may still be null here; the activity checks for that before reading
                // the link.
                getView().onChangeCompanySuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
            }
        });
    }
}
