/*
 * Holds the chosen workflow object together with its display name and id.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

public class EditOrderChoosePrecessBean {
    public EditOrderProcessInfo chooseProcess;
    public String chooseProcessName;
    public String workflowId;
}
