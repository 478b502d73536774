package com.umeng.message.entity;

/**
 * 替身 (stand-in): 友盟推送 SDK 的 UMessage, 一条推送消息.
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    /** 自定义内容, 应用把它当 JSON 解析 */
    public String custom;
}
