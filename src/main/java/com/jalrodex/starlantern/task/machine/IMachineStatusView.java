/*
 * View contract for the machine status screen, which receives MachineStatusBean results.
 */
package com.jalrodex.starlantern.task.machine;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMachineStatusView extends BaseMvpView<MachineStatusBean> {
}
