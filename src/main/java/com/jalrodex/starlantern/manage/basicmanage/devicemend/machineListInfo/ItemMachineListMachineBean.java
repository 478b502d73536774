/*
 * One machine row of the flattened list, tied to its process title row and flagged when it is the
 * last one.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend.machineListInfo;

public class ItemMachineListMachineBean {
    public ItemMachineListProcessBean parent;

    public String machineId;

    public String machineName;

    public String link;

    public String logo;

    public boolean isLastOne;
}
