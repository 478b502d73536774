/*
 * Plain data holder for an order's client name and one contact's name and phone.
 */
package com.jalrodex.starlantern.manage.chief.createorder.createorderinfo;

/**
 * 客户信息
 */
public class CreateOrderClientInfo {
    public String clientName; //客户名称
    public String contactName; //联系人名称
    public String contactPhone; //联系人电话
}
