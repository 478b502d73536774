/*
 * Holds a QQ login response with openid, access_token, expires_in and ret, plus a separate nested
 * QQLoginUserInfo with nickname and figureurl_qq_2.
 */
package com.jalrodex.starlantern.qiuck_login.qq_login;

/**
 * QQ 登录的应答, 及其用户信息
 */
public class QQLoginResult {
    private String openid;
    private String access_token;
    private int expires_in;
    private int ret;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Static nested and not a field of QQLoginResult, so it is created and read on its own.
     */
    public static class QQLoginUserInfo {
        private String nickname;
        private String figureurl_qq_2;

        public String getNickname() {
            return nickname;
        }

        public String getFigureurl_qq_2() {
            return figureurl_qq_2;
        }
    }
}
