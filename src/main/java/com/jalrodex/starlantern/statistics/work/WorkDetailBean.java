/*
 * Read-only data holder; the record list is null until populated, which WorkDetailAdapter.setDatas
 * tolerates.
 */
package com.jalrodex.starlantern.statistics.work;

import java.util.List;

/**
 * 一个月的工作详情: 每条完成记录
 */
public class WorkDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String date;
        private String machineName;
        private String taskName;
        /**
         * Quantity is kept as a string and shown as-is, with no numeric parsing here.
         */
        private String quantity;

        public String getDate() {
            return date;
        }

        public String getMachineName() {
            return machineName;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
