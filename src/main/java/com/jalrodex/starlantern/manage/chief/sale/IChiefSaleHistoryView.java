/*
 * View contract for the history screen, typed to ChiefSaleHistoryBean responses.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefSaleHistoryView extends BaseMvpView<ChiefSaleHistoryBean> {
}
