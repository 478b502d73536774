/*
 * Read-only search results; each row holds a teamId, the display fields as strings and an applied
 * flag that decides whether the Apply button or the applied note is shown.
 */
package com.jalrodex.starlantern.team.search;

import java.util.List;

/**
 * 搜索到的队伍, 以队长显示
 */
public class GroupSearchBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String teamId;
        private String avatar;
        private String name;
        private String age;
        private String gender;
        /**
         * Primitive boolean, so it reads false when never set.
         */
        private boolean applied;

        public String getTeamId() {
            return teamId;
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

        public boolean isApplied() {
            return applied;
        }
    }
}
