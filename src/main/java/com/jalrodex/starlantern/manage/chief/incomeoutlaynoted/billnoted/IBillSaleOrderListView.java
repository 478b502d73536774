/*
 * View contract for the sales order list; declares nothing beyond BaseMvpView.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IBillSaleOrderListView extends BaseMvpView {
}
