/*
 * Holds one attribute, its description and a finished flag as public fields.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

public class AttributeItemBean {

    public String attribute;
    public String attributeDesc;
    public boolean isFinish;
}
