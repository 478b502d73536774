/*
 * Holds one worker's name, gender, age, id and work quantity as strings, plus an editable flag.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail;

public class ItemTaskFinishWorkInfo {

    public String name;

    public String gender;

    public String age;

    public String userId;

    public String workQuantity;

    public boolean isEditable;

}
