/*
 * One machine's task queue: an edit flag, the machine name, the task currently producing and a
 * list of pending tasks. The producing and pending entries share the same four fields but are
 * distinct types, so code that handles both must treat them separately or copy between them.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import java.util.List;

/**
 * 机器的任务队列: 当前任务和等待中的任务
 */
public class MachineTasksBean {
    /**
     * Primitive boolean defaulting to false, so an absent value reads as false rather than null.
     */
    private boolean canEdit;
    private String machineName;
    /**
     * Null when no value was set, so callers reading its fields need to check first.
     */
    private ProducingBean producing;
    private List<PendingsBean> pendings;

    public boolean isCanEdit() {
        return canEdit;
    }

    public String getMachineName() {
        return machineName;
    }

    public ProducingBean getProducing() {
        return producing;
    }

    public List<PendingsBean> getPendings() {
        return pendings;
    }

    public static class ProducingBean {
        private String link;
        private String name;
        private String quantity;
        private String taskId;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTaskId() {
            return taskId;
        }
    }

    public static class PendingsBean {
        private String link;
        private String name;
        private String quantity;
        private String taskId;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTaskId() {
            return taskId;
        }
    }
}
