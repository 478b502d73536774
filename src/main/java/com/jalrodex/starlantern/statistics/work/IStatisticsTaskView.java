/*
 * View contract through which StatisticsTaskPresenter delivers a StatisticsTaskBean to its screen.
 */
package com.jalrodex.starlantern.statistics.work;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsTaskView extends BaseMvpView<StatisticsTaskBean> {
}
