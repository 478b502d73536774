/*
 * Custom push content with one link, readable only through getLink.
 */
package com.jalrodex.starlantern.umeng;

/**
 * 推送消息的自定义内容
 */
public class UmengMsgCustomBean {
    private String link;

    public String getLink() {
        return link;
    }
}
