package com.jalrodex.starlantern.manage.chief.statistics;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * A view type binding BaseMvpView to ChiefWorkerStatisticsBean; it adds no methods.
 */
public interface IChiefWorkerStatisticsView extends BaseMvpView<ChiefWorkerStatisticsBean> {

}
