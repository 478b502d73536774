/*
 * Ties BaseMvpView to AddMemberDetailBean and adds an add-success callback.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IAddMemberItemView extends BaseMvpView<AddMemberDetailBean>{
    void onAddMemberSuc();
}
