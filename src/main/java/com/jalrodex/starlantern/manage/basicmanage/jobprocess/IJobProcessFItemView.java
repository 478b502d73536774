/*
 * Binds the shared load and error callbacks to JobProcessItemBean, adding nothing.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IJobProcessFItemView extends BaseMvpView<JobProcessItemBean>{
}
