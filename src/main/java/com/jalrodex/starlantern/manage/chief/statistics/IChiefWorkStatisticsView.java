package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * A view type binding BaseMvpView to ChiefWorkStatisticsBean; it adds no methods.
 */
public interface IChiefWorkStatisticsView extends BaseMvpView<ChiefWorkStatisticsBean> {

}
