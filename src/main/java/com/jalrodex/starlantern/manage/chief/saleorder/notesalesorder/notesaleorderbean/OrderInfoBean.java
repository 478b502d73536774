/*
 * Holds an order quantity and amount, both kept as strings.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

public class OrderInfoBean {

    public String orderQuantity;
    public String orderAmount;
}
