/*
 * Read-only order record for material intake: order id, creation date, customer contact info, and
 * a workflow with a name and a property list.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import java.util.HashMap;
import java.util.List;

/**
 * 原料入库的订单信息
 */
public class MaterialStorageBean {

    private String orderId;
    private String createDate;
    private InfoBean info;
    private WorkflowBean workflow;

    public String getOrderId() {
        return orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public InfoBean getInfo() {
        return info;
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
         * Free-form properties: each element maps string keys to string values, and nothing here
         * checks which keys appear or whether the list is null.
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
