/*
 * Plain data holder pairing an attribute label with its value.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo;

public class ItemMaterialDetailAttribute {
    public String attributeDesc;
    public String attribute;
}
