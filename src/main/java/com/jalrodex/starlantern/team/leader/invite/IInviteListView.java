/*
 * A view contract that adds an invite success callback to the shared list-loading view.
 */
package com.jalrodex.starlantern.team.leader.invite;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IInviteListView extends BaseMvpView<InviteListBean> {

    void onInviteSuc();
}
