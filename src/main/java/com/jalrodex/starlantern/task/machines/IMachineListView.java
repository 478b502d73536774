/*
 * View contract for the machine list screen, adding a callback for a successful submission.
 */
package com.jalrodex.starlantern.task.machines;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMachineListView extends BaseMvpView<MachineListBean> {

    void onSelectSuc();

}
