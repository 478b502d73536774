/*
 * All fields read-only; the top-level leader flag describes the current user, while each member
 * row carries its own isLeader and me flags.
 */
package com.jalrodex.starlantern.team.leader;

import java.util.List;

/**
 * 我的队伍: 队伍, 自己是否队长, 是否有待处理的申请, 成员
 */
public class GroupLeaderBean {
    private String teamId;
    private boolean leader;
    private boolean hasApplying;
    /**
     * Null until populated; callers check before iterating.
     */
    private List<ListBean> list;

    public String getTeamId() {
        return teamId;
    }

    public boolean isLeader() {
        return leader;
    }

    public boolean isHasApplying() {
        return hasApplying;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Members carry a userId here; GroupOrdinaryBean rows have none.
         */
        private String userId;
        private String avatar;
        private String name;
        private String age;
        private String gender;
        private boolean isLeader;
        /**
         * Per-row boolean, independent of the top-level leader flag.
         */
        private boolean me;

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

        public boolean isIsLeader() {
            return isLeader;
        }

        public boolean isMe() {
            return me;
        }
    }
}
