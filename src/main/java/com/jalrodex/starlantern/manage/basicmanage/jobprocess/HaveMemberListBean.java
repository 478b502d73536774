/*
 * One page of current workshop members: an end flag, a wp string, and the workers on the page,
 * each with avatar, name, age, gender and user id.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

import java.util.List;

/**
 * 车间成员列表 (分页)
 */
public class HaveMemberListBean {
    private boolean isEnd;
    private String wp;
    private List<WorkersBean> workers;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<WorkersBean> getWorkers() {
        return workers;
    }

    /**
     * Same fields as AddMemberListBean.WorkersBean but a separate type; here gender is a String,
     * while HaveMemberDetailBean uses an int.
     */
    public static class WorkersBean {
        private String avatar;
        private String name;
        private String age;
        private String gender;
        private String userId;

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

        public String getUserId() {
            return userId;
        }
    }
}
