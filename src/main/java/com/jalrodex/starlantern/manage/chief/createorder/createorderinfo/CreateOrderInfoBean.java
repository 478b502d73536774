/*
 * Plain data holder with a single public string field, MaterialStock.
 */
package com.jalrodex.starlantern.manage.chief.createorder.createorderinfo;

public class CreateOrderInfoBean {

    public String MaterialStock;
}
