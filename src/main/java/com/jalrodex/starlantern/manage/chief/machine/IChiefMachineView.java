/*
 * View contract for machine detail, adding a callback for non-first loads.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefMachineView extends BaseMvpView<ChiefMachineBean> {
    /**
     * Called by ChiefMachinePresenter instead of onLoadSuccess when isFirst is false.
     */
    void onLoadMachineDataSuc(ChiefMachineBean data);
}
