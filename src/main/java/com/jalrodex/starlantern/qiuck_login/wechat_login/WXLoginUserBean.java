/*
 * Read-only holder for a user's openid, nickname, avatar URL and access token; it has no setters,
 * so this code never changes a loaded instance.
 */
package com.jalrodex.starlantern.qiuck_login.wechat_login;

/**
 * 微信用户信息
 */
public class WXLoginUserBean {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getAccess_token() {
        return access_token;
    }
}
