/*
 * Carries a client's name plus a contact person's name and phone, all as text.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo;

public class ChiefMaterialClientInfo {

    public String clientName;

    public String contactName;

    public String contactPhone;
}
