/*
 * Holds one current machine task with its id, link, name and quantity as text.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign.machineTask;

public class ItemMachineNowTaskBean {

    public String taskId;
    public String link;
    public String name;
    public String quantity;

}
