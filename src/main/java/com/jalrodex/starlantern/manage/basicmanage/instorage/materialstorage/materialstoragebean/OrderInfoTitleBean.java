/*
 * Holder with public fields for an order's id and its creation date.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean;

public class OrderInfoTitleBean {
    //订单号,createDate:订单创建日期
    public String orderId;
    public String createDate;
}
