/*
 * Read-only team data for a member: team id plus member rows, each flagged by isLeader and me.
 */
package com.jalrodex.starlantern.team.ordinary;

import java.util.List;

/**
 * 队员看到的队伍: 成员
 */
public class GroupOrdinaryBean {
    /**
     * String id; no leader or pending-apply flags at this level, unlike GroupLeaderBean.
     */
    private String teamId;
    private List<ListBean> list;

    public String getTeamId() {
        return teamId;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Same shape as GroupLeaderBean.ListBean minus userId, so rows here carry no identifier.
     */
    public static class ListBean {
        private String avatar;
        private String name;
        private String age;
        private String gender;
        private boolean isLeader;
        private boolean me;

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
