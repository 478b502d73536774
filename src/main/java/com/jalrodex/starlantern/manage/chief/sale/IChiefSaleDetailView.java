/*
 * View contract for a sale detail screen, typed to ChiefSaleDetailBean responses.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefSaleDetailView extends BaseMvpView<ChiefSaleDetailBean> {
}
