package com.jalrodex.starlantern.manage.chief.createorder;

/**
 * 生成订单事件bus
 */
public class OrderCreateEvent {
}
