/*
 * Read-only order data shown before creating a production order: stock text, customer info, and a
 * workflow with a name and a property list. Its nested types match those in MaterialStorageBean
 * and MaterialDetailBean field for field but are separate classes.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import java.util.HashMap;
import java.util.List;

/**
 * 生成生产订单前的订单信息
 */
public class CreateOrderBean {
    private String stock;
    private InfoBean info;
    private WorkflowBean workflow;

    public String getStock() {
        return stock;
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
         * Each element maps string keys to string values; the class does not check the keys or a
         * null list.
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
