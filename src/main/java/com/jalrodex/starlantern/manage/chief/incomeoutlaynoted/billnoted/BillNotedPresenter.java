/*
 * Presenter for the bill entry screen; adds nothing to BasePresenter.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import com.jalrodex.common.presenter.BasePresenter;

public class BillNotedPresenter extends BasePresenter<IBillNotedView> {
}
