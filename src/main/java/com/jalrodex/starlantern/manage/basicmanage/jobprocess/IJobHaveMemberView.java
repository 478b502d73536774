/*
 * Binds the shared load and error callbacks to HaveMemberListBean, adding nothing.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IJobHaveMemberView extends BaseMvpView<HaveMemberListBean>{
}
