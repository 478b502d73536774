/*
 * Holder with public fields for an attribute and its description.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean;

public class ItemAttributeInfoBean {
    //属性,attributeDesc:属性描述
    public String attribute;
    public String attributeDesc;
}
