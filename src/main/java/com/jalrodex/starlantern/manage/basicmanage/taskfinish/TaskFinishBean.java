/*
 * Read-only list of finished tasks, each with name, quantity and link strings, the same shape as
 * UnAsignTaskListBean.ListBean but a separate type.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import java.util.List;

/**
 * 已完结待确认的任务列表
 */
public class TaskFinishBean {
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
