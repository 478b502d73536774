/*
 * Read-only rows keyed by inviteId, with avatar, name, age and gender strings.
 */
package com.jalrodex.starlantern.team.list;

import java.util.List;

/**
 * 邀请列表: 发出邀请的队长
 */
public class GroupListBean {
    /**
     * Null until populated; callers check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The row's only identifier; no team or user id is carried.
         */
        private String inviteId;
        private String avatar;
        private String name;
        private String age;
        private String gender;

        public String getInviteId() {
            return inviteId;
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
