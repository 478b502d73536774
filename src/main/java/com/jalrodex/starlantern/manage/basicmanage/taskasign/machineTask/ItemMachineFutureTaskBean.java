/*
 * Holds one future machine task with its id, link, name and quantity as public fields.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign.machineTask;

public class ItemMachineFutureTaskBean {

    public String taskId;
    public String link;
    public String name;
    public String quantity;
}
