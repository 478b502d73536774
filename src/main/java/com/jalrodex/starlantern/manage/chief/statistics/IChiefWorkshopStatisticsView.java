package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * A view type binding BaseMvpView to ChiefWorkshopStatisticsBean; the workshop activity implements
 * it.
 */
public interface IChiefWorkshopStatisticsView extends BaseMvpView<ChiefWorkshopStatisticsBean> {
}
