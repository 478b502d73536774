/*
 * Holds an order's id and creation date, both as strings.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo;

public class EditOrderTitleInfo {
    public String orderId;
    public String createDate;
}
