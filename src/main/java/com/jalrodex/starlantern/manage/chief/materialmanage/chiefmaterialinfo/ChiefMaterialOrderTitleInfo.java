/*
 * Holds an order id and its creation time, both as plain strings.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo;

public class ChiefMaterialOrderTitleInfo {
    public String orderId;//订单id

    public String createData;//创建时间
}
