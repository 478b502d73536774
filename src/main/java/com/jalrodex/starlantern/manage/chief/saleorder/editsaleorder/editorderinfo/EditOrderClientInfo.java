/*
 * Holds the client company name plus contact person name and phone.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

public class EditOrderClientInfo {
    public String clientName;
    public String contactName;
    public String contactPhone;
}
