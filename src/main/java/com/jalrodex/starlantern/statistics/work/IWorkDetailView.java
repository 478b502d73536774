/*
 * View contract through which WorkDetailPresenter delivers a WorkDetailBean to its screen.
 */
package com.jalrodex.starlantern.statistics.work;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IWorkDetailView extends BaseMvpView<WorkDetailBean> {
}
