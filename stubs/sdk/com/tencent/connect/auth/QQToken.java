package com.tencent.connect.auth;

/**
 * 替身 (stand-in): QQ 互联 SDK 的 QQToken, 保存登录后的 openid 与 access token.
 */
public class QQToken {
    private String openId;
    private String accessToken;
    private long expiresTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn 为秒数的文本 */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // 无效的时长当作已过期
        }
        this.expiresTime = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return openId != null && !openId.isEmpty() && accessToken != null && !accessToken.isEmpty()
                && System.currentTimeMillis() < expiresTime;
    }
}
