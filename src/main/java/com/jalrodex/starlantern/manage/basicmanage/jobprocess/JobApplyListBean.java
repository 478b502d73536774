/*
 * One page of job applications: an end flag, a wp string, and the applications, each with avatar,
 * name, age, an int gender and an apply id.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import java.util.List;

/**
 * 入职申请列表 (分页)
 */
public class JobApplyListBean {
    private boolean isEnd;
    private String wp;
    private List<AppliesBean> applies;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<AppliesBean> getApplies() {
        return applies;
    }

    public static class AppliesBean {
        private String avatar;
        private String name;
        private String age;
        private int gender;
        /**
         * Entries carry applyId where the worker-list entries carry userId; the two are separate
         * fields of separate types.
         */
        private String applyId;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getApplyId() {
            return applyId;
        }
    }
}
