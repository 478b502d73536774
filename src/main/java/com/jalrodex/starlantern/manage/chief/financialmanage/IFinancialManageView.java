/*
 * View contract for the financial management screen, adding nothing to BaseMvpView.
 */
package com.jalrodex.starlantern.manage.chief.financialmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IFinancialManageView extends BaseMvpView {
}
