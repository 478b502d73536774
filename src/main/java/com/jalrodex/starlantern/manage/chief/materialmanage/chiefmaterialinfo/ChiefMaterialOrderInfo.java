/*
 * Holds five order and stock counts for display, each kept as a string rather than a number.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo;

public class ChiefMaterialOrderInfo {
    public String orderQuantity;//订单数量

    public String orderAmount;//成品数量

    public String haveInStock;//进货数量

    public String haveOutStock;//已出库数量

    public String stock;//库存数据
}
