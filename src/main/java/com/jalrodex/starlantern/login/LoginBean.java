/*
 * Read-only login response holding a nested user record and a link string; every field has only a
 * getter, so nothing in these classes writes them.
 */
package com.jalrodex.starlantern.login;

/**
 * 登录应答: 用户和下一步的链接
 */
public class LoginBean {
    private UserBean user;
    private String link;

    public UserBean getUser() {
        return user;
    }

    public String getLink() {
        return link;
    }

    public static class UserBean {
        private String userId;
        private String sign;

        public String getUserId() {
            return userId;
        }

        public String getSign() {
            return sign;
        }
    }
}
