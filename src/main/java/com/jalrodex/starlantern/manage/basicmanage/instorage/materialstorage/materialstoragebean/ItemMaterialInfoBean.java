package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean;

public class ItemMaterialInfoBean {
    //订单看到的客户名称
    public String clientName;
    //订单看到的联系人名称
    public String contactName;
    //订单看到的联系人电话
    public String contactPhone;
    //入库数量,quantity:带小单位的入库数量,比如 12打 15箱(12 转换为小单位为12打,15为15箱)
    public String quantity;
}
