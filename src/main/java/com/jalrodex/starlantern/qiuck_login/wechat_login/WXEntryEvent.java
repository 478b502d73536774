package com.jalrodex.starlantern.qiuck_login.wechat_login;

/**
 * 微信授权完成, 用户信息已存入 Preferences 的 we_chat_login_user_bean
 */
public class WXEntryEvent {
}
