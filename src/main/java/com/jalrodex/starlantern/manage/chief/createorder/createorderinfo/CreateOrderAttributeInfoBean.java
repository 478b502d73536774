/*
 * Plain data holder pairing one attribute name with its value text.
 */
package com.jalrodex.starlantern.manage.chief.createorder.createorderinfo;

public class CreateOrderAttributeInfoBean {
    public String attribute; //属性名称
    public String attributeDesc; //属性值
}
