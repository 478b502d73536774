/*
 * Loads the list of workshops open for application, and sends an application for a chosen workshop
 * leader. Both calls use GET requests and report to the attached IOccupationListView. loadData
 * shows a first-load progress indicator and hides it when the request ends. On success it passes
 * the list bean to onLoadSuccess. apply shows a progress indicator before it sends its request.
 */
package com.jalrodex.starlantern.occupation.list;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OccupationListPresenter extends BasePresenter<IOccupationListView>{
    public void loadData(){
        showFirstProgress();
        networkRequest.get("https://app.service.example/worker_profession/list", null, true, new NetworkCallback<OccupationListBean>() {
            @Override
            protected void onSuccess(OccupationListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                // On failure the load only hides progress and does not call any view method.
                hideProgress();
            }
        });
    }


    /**
     * Sends the id as workshopLeaderId. Success reaches the view, which then reloads the list; a
     * failure hides the progress and goes to onError.
     */
    public void apply(String workshopLeaderId){
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The single request parameter carries the id that OccupationListAdapter took from the
        // row's getWorkshopLeaderId.
        params.put("workshopLeaderId", workshopLeaderId);
        // Uses the raw NetworkCallback type, so the response arrives as an Object, and onSuccess
        // does not read it.
        networkRequest.get("https://app.service.example/worker_profession/apply_for", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                getView().onApplySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
