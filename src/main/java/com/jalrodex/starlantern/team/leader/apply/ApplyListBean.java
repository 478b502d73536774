/*
 * Read-only list of applicant rows; each row is keyed by applyId rather than a user id, and age
 * and gender are strings.
 */
package com.jalrodex.starlantern.team.leader.apply;

import java.util.List;

/**
 * 申请列表: 申请加入队伍的工人
 */
public class ApplyListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The only identifier on a row; no user id is present.
         */
        private String applyId;
        private String avatar;
        private String name;
        private String age;
        private String gender;

        public String getApplyId() {
            return applyId;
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
