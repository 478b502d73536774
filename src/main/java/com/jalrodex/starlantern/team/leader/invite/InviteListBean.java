/*
 * Read-only list of candidate rows keyed by userId, with avatar, name, age and gender all as
 * strings.
 */
package com.jalrodex.starlantern.team.leader.invite;

import java.util.List;

/**
 * 可邀请的工人
 */
public class InviteListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The row's only identifier; the list itself is null until populated.
         */
        private String userId;
        private String avatar;
        private String name;
        private String age;
        private String gender;

        public String getUserId() {
            return userId;
        }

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
