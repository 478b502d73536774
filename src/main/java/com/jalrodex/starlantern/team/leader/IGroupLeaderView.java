/*
 * Success callbacks the presenter invokes once each team action succeeds on the server.
 */
package com.jalrodex.starlantern.team.leader;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupLeaderView extends BaseMvpView<GroupLeaderBean> {
    void onKickOutSuc();
    void onTurnOverSuc();
    void onDismissSuc();
    void onQuitSuc();
}
