/*
 * One process title row; isShowKidMachine tells whether its machine rows appear below it.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend.machineListInfo;

public class ItemMachineListProcessBean {

    public String processId;

    public String processName;

    public String processLogo;

    public boolean isShowKidMachine;
}
