/*
 * Read-only list of unassigned tasks, each reduced to name, quantity and link strings; getList
 * returns null if the list was never set.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import java.util.List;

/**
 * 待分配订单列表
 */
public class UnAsignTaskListBean {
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
