/*
 * Holds one selectable machine with its logo, name, id and checked state.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail;

public class ItemMachineBean {

    public String logo;
    public String name;
    public String machineId;
    public boolean isCheck;

}
