/*
 * View contract for the sale list screen, typed to ChiefSaleListBean responses.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefSaleListView extends BaseMvpView<ChiefSaleListBean> {
}
