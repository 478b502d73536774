/*
 * Holds one order attribute as a description plus its entered value.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

public class EditOrderAttributeInfo {
    public String attributeDesc;
    public String attribute;
}
