/*
 * Presenter for the sales order list; adds nothing to BasePresenter.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted;

import com.jalrodex.common.presenter.BasePresenter;

public class BillSaleOrderListPresenter extends BasePresenter<IBillSaleOrderListView> {
}
