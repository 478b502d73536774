/*
 * Binds the shared load and error callbacks to JobApplyListBean, adding nothing.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IJobApplyView extends BaseMvpView<JobApplyListBean>{
}
