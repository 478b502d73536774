/*
 * A view contract that adds agree and deny success callbacks to the shared list-loading view.
 */
package com.jalrodex.starlantern.team.leader.apply;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IApplyListView extends BaseMvpView<ApplyListBean> {

    void onAgreeSuc();

    void onDenySuc();
}
