package com.jalrodex.starlantern.manage.basicmanage.taskasign;

/**
 * Desc 订单分配成功事件
 */

public class TaskAsignSucEvent {
}
