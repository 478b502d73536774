/*
 * Binds the shared load and error callbacks to AddMemberListBean, adding nothing.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IJobAddMemberView extends BaseMvpView<AddMemberListBean>{
}
