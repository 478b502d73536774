/*
 * Read-only detail of a stored material: last-updated text, customer info, quantity, an image list
 * and a workflow. Its InfoBean and WorkflowBean have the same fields as those in
 * MaterialStorageBean and CreateOrderBean but are separate types, so values cannot be passed
 * between them without copying.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import java.util.HashMap;
import java.util.List;

/**
 * 已入库原料详情
 */
public class MaterialDetailBean {

    private String lastUpdated;
    private InfoBean info;
    private String quantity;
    private List<String> images;
    private WorkflowBean workflow;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<String> getImages() {
        return images;
    }

    public WorkflowBean getWorkflow() {
        return workflow;
    }

    public static class InfoBean {
        private String customer;
        private String contact;
        private String phone;

        public String getCustomer() {
            return customer;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class WorkflowBean {
        private String workflowName;
        /**
         * Each list element is one map of string keys to string values; the keys are not fixed by
         * this class, and list order is kept as given.
         */
        private List<HashMap<String, String>> properties;

        public String getWorkflowName() {
            return workflowName;
        }

        public List<HashMap<String, String>> getProperties() {
            return properties;
        }
    }
}
