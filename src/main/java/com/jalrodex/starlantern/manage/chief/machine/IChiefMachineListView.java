/*
 * View contract for the machine list, receiving ChiefMachineListBean results.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefMachineListView extends BaseMvpView<ChiefMachineListBean> {
}
