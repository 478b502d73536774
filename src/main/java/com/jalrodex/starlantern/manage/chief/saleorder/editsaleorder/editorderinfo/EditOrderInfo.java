/*
 * Holds the order quantity and amount, both kept as strings.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

public class EditOrderInfo {
    public String orderQuantity;
    public String orderAmount;
}
