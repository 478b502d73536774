/*
 * Holds a client name with a contact name and phone as public fields.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

public class ClientInfoBean {

    public String contactName;
    public String contactPhone;
    public String clientName;
}
