package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 替身 (stand-in): 微博 SDK 的 RequestListener, 接口请求的结果回调.
 */
public interface RequestListener {

    /** response 是接口应答的 JSON 文本 */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
