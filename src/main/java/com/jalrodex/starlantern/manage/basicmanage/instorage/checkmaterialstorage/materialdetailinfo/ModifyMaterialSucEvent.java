package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo;

/**
 * 修改原料入库信息成功后触发的事件
 */
public class ModifyMaterialSucEvent {
}
