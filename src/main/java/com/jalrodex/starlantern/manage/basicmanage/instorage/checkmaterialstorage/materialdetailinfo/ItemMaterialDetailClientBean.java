/*
 * Plain data holder for a client's name, contact, phone, quantity and an edit flag.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo;

public class ItemMaterialDetailClientBean {
    public String clientName;
    public String contactName;
    public String contactPhone;
    public String quantity;
    public boolean isEdit;

}
