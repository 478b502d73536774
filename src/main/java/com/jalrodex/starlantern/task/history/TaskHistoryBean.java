/*
 * Read-only list of past tasks, each with a name, a quantity string and a link string; the list is
 * null until populated.
 */
package com.jalrodex.starlantern.task.history;

import java.util.List;

public class TaskHistoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String quantity;
        private String link;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLink() {
            return link;
        }
    }
}
