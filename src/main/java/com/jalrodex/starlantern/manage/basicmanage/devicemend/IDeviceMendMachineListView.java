/*
 * View that receives MachineListBean loads and errors, with no extra callbacks.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDeviceMendMachineListView extends BaseMvpView<MachineListBean> {
}
