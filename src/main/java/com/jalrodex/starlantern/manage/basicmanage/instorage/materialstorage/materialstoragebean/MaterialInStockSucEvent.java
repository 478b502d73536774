package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean;

//入库成功之后，通知订单列表界面刷新
public class MaterialInStockSucEvent {
}
