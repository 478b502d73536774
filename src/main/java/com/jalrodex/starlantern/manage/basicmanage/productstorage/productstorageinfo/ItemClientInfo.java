/*
 * Plain holder for a client's name and contact details, kept as three public strings with no
 * checks or logic.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo;

public class ItemClientInfo {
    /**
     "clientName"--客户名称
     "contactName"--联系人
     "contactPhone"--联系人电话
     */
    public String clientName;
    public String contactName;
    public String contactPhone;
}
