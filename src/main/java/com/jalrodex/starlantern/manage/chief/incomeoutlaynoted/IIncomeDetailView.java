/*
 * View contract whose load callbacks deliver one IncomeDetailBean for a record.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IIncomeDetailView extends BaseMvpView<IncomeDetailBean> {
}
