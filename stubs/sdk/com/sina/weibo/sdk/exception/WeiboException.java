package com.sina.weibo.sdk.exception;

/**
 * 替身 (stand-in): 微博 SDK 的 WeiboException; message 是微博的错误 JSON.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
