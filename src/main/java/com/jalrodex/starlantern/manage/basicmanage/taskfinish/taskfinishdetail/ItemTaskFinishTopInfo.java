/*
 * Plain data holder pairing a task name with a quantity, both as text.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail;

public class ItemTaskFinishTopInfo {

    public String taskName;

    public String quantity;

}
