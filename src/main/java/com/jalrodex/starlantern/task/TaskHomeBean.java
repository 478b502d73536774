/*
 * Task home data: member and multi flags plus a machine list whose entries carry a selection flag,
 * and a separate AppliedBean that is built with setters instead of being read.
 */
package com.jalrodex.starlantern.task;

import java.util.List;

public class TaskHomeBean {
    private boolean isMember;
    private boolean multi;
    /**
     * Null when not populated; callers must check before iterating.
     */
    private List<ListBean> list;

    public boolean isIsMember() {
        return isMember;
    }

    public boolean isMulti() {
        return multi;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String machineId;
        private String name;
        private String logo;
        private String subMissionLink;
        private String taskLink;
        /**
         * The only mutable field in ListBean, so selection can be toggled locally without touching
         * the other values.
         */
        private boolean selected;

        public String getMachineId() {
            return machineId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSubMissionLink() {
            return subMissionLink;
        }

        public String getTaskLink() {
            return taskLink;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Setter-only: it is filled in by code and has no getters in this class.
     */
    public static class AppliedBean {
        private String machineId;
        private String name;
        private String logo;

        public void setMachineId(String machineId) {
            this.machineId = machineId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
