/*
 * Holds one order allocation entry with its id, name and quantity as text.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail;

public class ItemOrderBean {
    public String allocateId;
    public String name;
    public String quantity;

}
