/*
 * Order search view contract whose load results are SearchOrderBean objects.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchOrderView extends BaseMvpView<SearchOrderBean> {
}
