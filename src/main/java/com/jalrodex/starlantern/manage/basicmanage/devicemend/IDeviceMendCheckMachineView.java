/*
 * View for CheckMachineBean data, with onOperateSuc called after an operation completes.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDeviceMendCheckMachineView extends BaseMvpView<CheckMachineBean> {
    void onOperateSuc();
}
