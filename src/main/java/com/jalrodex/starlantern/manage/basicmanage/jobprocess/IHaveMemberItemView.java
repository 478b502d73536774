/*
 * Ties BaseMvpView to HaveMemberDetailBean and adds a kick-success callback.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IHaveMemberItemView extends BaseMvpView<HaveMemberDetailBean>{
    void onKickSuc();
}
