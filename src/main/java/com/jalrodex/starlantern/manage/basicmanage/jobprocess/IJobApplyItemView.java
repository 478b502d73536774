/*
 * Typed to ApplyDetailBean, with separate callbacks for an accepted and a refused application.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IJobApplyItemView extends BaseMvpView<ApplyDetailBean>{
    void onApplySuc();
    void onApplyRefuse();
}
