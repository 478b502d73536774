/*
 * Adds accept-success and refuse-success callbacks to the base view contract typed with
 * GroupListBean.
 */
package com.jalrodex.starlantern.team.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupListView extends BaseMvpView<GroupListBean> {
    /**
     * 同意成功
     */
    void onAgreeSuc();

    /**
     * 拒绝成功
     */
    void onDenySuc();
}
