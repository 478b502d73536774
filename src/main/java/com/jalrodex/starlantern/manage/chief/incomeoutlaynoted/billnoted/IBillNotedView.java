/*
 * View contract for the bill entry screen; declares nothing beyond BaseMvpView.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IBillNotedView extends BaseMvpView {
}
