/*
 * Read-only task detail: an id, a member flag, applied entries, a link, a surplus string, a list
 * of integer button codes and a nested Task with title, quantity and property maps. Only surplus
 * has a setter, so it is the one value that can be changed in place.
 */
package com.jalrodex.starlantern.task.task;

import java.util.HashMap;
import java.util.List;

public class TaskBean {
    private String taskId;
    private boolean isMember;
    private List<AppliedBean> applied;
    private String link;
    private String surplus;
    /**
     * Integers are kept as given; this class attaches no meaning to them.
     */
    private List<Integer> buttons;
    private Task task;

    public String getTaskId() {
        return taskId;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public List<AppliedBean> getApplied() {
        return applied;
    }

    public String getLink() {
        return link;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public List<Integer> getButtons() {
        return buttons;
    }

    public Task getTask() {
        return task;
    }

    public static class AppliedBean {
        private String name;
        private String logo;
        /**
         * Read-only here; unlike TaskHomeBean.ListBean there is no setter.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public static class Task {
        private String title;
        private String quantity;
        /**
         * Same map-list shape as TaskContentBean properties.
         */
        private List<HashMap<String, String>> properties;

        public String getTitle() {
            return title;
        }

        public String getQuantity() {
            return quantity;
        }

        public List<HashMap<String, String>> getProperties() {
            return properties;
        }
    }
}
