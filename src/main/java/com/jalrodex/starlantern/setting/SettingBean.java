/*
 * Settings payload holding a nested user profile, a company name, three account ids and two links;
 * only the account ids have setters, so they are the one part that can be changed in place.
 */
package com.jalrodex.starlantern.setting;

/**
 * 设置页: 用户信息, 公司, 第三方账号和链接
 */
public class SettingBean {
    /**
     * Stays null unless populated, so callers must check it before reading the profile.
     */
    private UserInfoBean userInfo;
    private String company;
    private String qqId;
    private String wechatId;
    private String weiboId;
    private String aboutLink;
    private String protocolLink;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getCompany() {
        return company;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    /**
     * Profile fields are all strings, including age, and have no setters.
     */
    public static class UserInfoBean {
        private String avatar;
        private String name;
        private String age;
        private String gender;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }
    }
}
