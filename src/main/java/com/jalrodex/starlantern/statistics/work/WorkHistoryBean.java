/*
 * Read-only holder of per-month totals; each entry carries year, month and quantity as strings
 * plus a link string.
 */
package com.jalrodex.starlantern.statistics.work;

import java.util.List;

/**
 * 历史工作情况: 每月的完成数量
 */
public class WorkHistoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String year;
        private String month;
        private String quantity;
        /**
         * Opaque string per month; this class does not parse or check it.
         */
        private String link;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLink() {
            return link;
        }
    }
}
