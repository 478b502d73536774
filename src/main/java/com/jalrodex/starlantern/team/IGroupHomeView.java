/*
 * View contract for the team entry screen, adding a team-creation callback.
 */
package com.jalrodex.starlantern.team;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 功能描述：队伍入口接口
 */
public interface IGroupHomeView extends BaseMvpView<GroupHomeBean> {

    void onCreateGroupSuc();//创建队伍成功
}
