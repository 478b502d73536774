/*
 * Carries one push message's custom content, fixed when the event is built.
 */
package com.jalrodex.starlantern.umeng;

/**
 * 收到推送消息
 */
public class NotificationEvent {
    private final UmengMsgCustomBean customBean;

    public NotificationEvent(UmengMsgCustomBean customBean) {
        this.customBean = customBean;
    }
}
