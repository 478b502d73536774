/*
 * Read-only home-page payload: one user record plus a list of modules, each module carrying a
 * logo, name, link and badge count. Nothing here writes the fields, so the nested objects stay
 * null and the badge stays 0 unless filled from outside.
 */
package com.jalrodex.starlantern.main;

import java.util.List;

/**
 * 首页: 用户和其角色的功能模块
 */
public class MainBean {
    private UserBean user;
    private List<ModulesBean> modules;

    public UserBean getUser() {
        return user;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public static class UserBean {
        private String avatar;
        private String gender;
        private String name;
        private String companyName;

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

    public static class ModulesBean {
        private String logo;
        private String name;
        private String link;
        /**
         * Primitive int, so an absent value reads as 0 rather than null, unlike the String badge
         * in WorkShopListBean.
         */
        private int badge;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getBadge() {
            return badge;
        }
    }
}
