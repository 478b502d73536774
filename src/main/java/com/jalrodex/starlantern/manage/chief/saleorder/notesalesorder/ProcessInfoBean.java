/*
 * Lists workflows, each ListBean with an id, a name and its property names as plain strings.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import java.util.List;

/**
 * 工艺流程及其属性
 */
public class ProcessInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String workflowId;
        private String workflowName;
        /**
         * Unlike the detail beans, the properties here are strings, not key-value maps.
         */
        private List<String> properties;

        public String getWorkflowId() {
            return workflowId;
        }

        public String getWorkflowName() {
            return workflowName;
        }

        public List<String> getProperties() {
            return properties;
        }
    }
}
