/*
 * Adds the quit-success callback to the base view contract typed with GroupOrdinaryBean.
 */
package com.jalrodex.starlantern.team.ordinary;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupOrdinaryView extends BaseMvpView<GroupOrdinaryBean> {
    void onQuitSuc();
}
