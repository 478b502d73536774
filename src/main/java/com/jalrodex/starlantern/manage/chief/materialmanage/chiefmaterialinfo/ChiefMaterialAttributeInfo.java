/*
 * Holds a material attribute and its description as two text fields.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo;

public class ChiefMaterialAttributeInfo {
    public String attributeDesc;//属性描述

    public String atribute;//属性
}
