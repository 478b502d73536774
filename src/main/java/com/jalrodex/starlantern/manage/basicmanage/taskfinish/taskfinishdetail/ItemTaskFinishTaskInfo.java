/*
 * Plain data holder for a task's finished count, damage count and editability.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail;

public class ItemTaskFinishTaskInfo {

    public String finishCount;

    public String damageCount;

    public boolean isEditable;
}
