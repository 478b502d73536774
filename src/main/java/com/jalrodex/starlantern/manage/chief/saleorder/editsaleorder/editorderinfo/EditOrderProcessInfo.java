/*
 * Describes one workflow by name and id, with the list of attributes it asks for.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

import java.util.List;

public class EditOrderProcessInfo {
    public String processName;
    public String workflowId;
    public List<EditOrderAttributeInfo> attrlist;
}
