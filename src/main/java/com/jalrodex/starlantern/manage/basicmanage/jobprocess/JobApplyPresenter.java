/*
 * Loads a workshop's job-application candidates one page at a time. The first request sends only
 * the workshop id. Each successful response stores its end flag and paging cursor in the inherited
 * isEnd and wp fields. requestApplyListMore sends that stored cursor, so it relies on an earlier
 * successful request having set wp.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class JobApplyPresenter extends BasePresenter<IJobApplyView> {
    /**
     * 请求职位申请列表
     */
    public void requestApplyList(String workShopId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workShopId);
        networkRequest.get("https://app.service.example/leader_profession/candidates", params, true, new NetworkCallback<JobApplyListBean>() {
            @Override
            protected void onSuccess(JobApplyListBean jobListBean) {
                hideProgress();
                // These values are saved before the view is notified, so a load-more triggered
                // from the view's callback already sees the new cursor.
                isEnd = jobListBean.isIsEnd();
                wp = jobListBean.getWp();
                // True tells the view to replace its list with this first page.
                getView().onLoadSuccess(jobListBean, true);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId, desc);
            }
        });
    }

    /**
     * 请求更多
     */
    public void requestApplyListMore(String workShopId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("workshopId", workShopId);
        // The cursor comes from the last successful response and points the server at the next
        // page.
        params.put("wp",wp);
        networkRequest.get("https://app.service.example/leader_profession/candidates", params, true, new NetworkCallback<JobApplyListBean>() {
            @Override
            protected void onSuccess(JobApplyListBean jobListBean) {
                hideProgress();
                isEnd = jobListBean.isIsEnd();
                wp = jobListBean.getWp();
                // False tells the view to append this page to the rows it already shows.
                getView().onLoadSuccess(jobListBean, false);
            }

            @Override
            protected void onFail(int errorId, String desc) {
                hideProgress();
                getView().onError(errorId, desc);
            }
        });
    }
}
