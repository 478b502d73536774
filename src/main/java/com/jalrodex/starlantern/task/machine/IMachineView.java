/*
 * View contract for the machine task screen, which receives MachineBean results from
 * MachinePresenter.
 */
package com.jalrodex.starlantern.task.machine;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMachineView extends BaseMvpView<MachineBean> {
}
