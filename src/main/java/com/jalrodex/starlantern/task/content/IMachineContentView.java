/*
 * Contract through which the machine content screen receives its loaded MachineContentBean.
 */
package com.jalrodex.starlantern.task.content;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMachineContentView extends BaseMvpView<MachineContentBean>{
}
