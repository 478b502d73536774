package com.jalrodex.common.eventBus;

/**
 * 登录成功, 带登录应答
 */
public class LoginEvent {
    private final Object loginBean;

    public LoginEvent(Object loginBean) {
        this.loginBean = loginBean;
    }
}
