/*
 * Holds a process name and id, a show flag kept as a string, and its list of attribute items.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

import java.util.List;

public class ProcessItemBean {

    public String processName;
    public String processId;
    public String isShow;
    public List<AttributeItemBean> attributelist;
}
