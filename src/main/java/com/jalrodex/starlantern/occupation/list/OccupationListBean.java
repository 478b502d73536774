/*
 * Lists the workshops that can be applied to, each ListBean with the leader's id, the workshop
 * name, avatar, name, gender and an applied flag.
 */
package com.jalrodex.starlantern.occupation.list;

import java.util.List;

/**
 * 可申请的车间及其负责人
 */
public class OccupationListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String workshopLeaderId;
        private String workshopName;
        private String avatar;
        private String name;
        private String gender;
        /**
         * A plain boolean that reads false when unset, so a missing value looks the same as not
         * applied.
         */
        private boolean applied;

        public String getWorkshopLeaderId() {
            return workshopLeaderId;
        }

        public String getWorkshopName() {
            return workshopName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public boolean isApplied() {
            return applied;
        }
    }
}
