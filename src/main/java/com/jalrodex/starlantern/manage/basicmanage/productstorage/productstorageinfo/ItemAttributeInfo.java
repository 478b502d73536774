/*
 * Plain holder for one item attribute, as two public strings with no behavior.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo;

public class ItemAttributeInfo{
    /**
     "attributeDsc": "SHA",--选中项名称
     "attribute": "SHA-5565"--属性描述
     */

    public String attribute;
    public String attributeDsc;
}
