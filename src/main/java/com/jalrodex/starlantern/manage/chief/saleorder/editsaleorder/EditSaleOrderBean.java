/*
 * Holds a sales order as it stands before editing: id, created and last-updated dates, quantity,
 * money, a customer InfoBean, and a WorkflowBean with its id, name and property maps. All values
 * are read-only through getters.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder;

import java.util.HashMap;
import java.util.List;

/**
 * 修改前的销售订单
 */
public class EditSaleOrderBean {
    private String orderId;
    /**
     * Named createdDate, unlike createDate in the other beans, so shared code that reads dates
     * must call getCreatedDate here.
     */
    private String createdDate;
    private String lastUpdated;
    private String quantity;
    private String money;
    private InfoBean info;
    private WorkflowBean workflow;

    public String getOrderId() {
        return orderId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMoney() {
        return money;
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
        private String workflowId;
        private String workflowName;
        /**
         * Unlike the material detail's workflow, this WorkflowBean also carries workflowId.
         * properties is a list of HashMap whose keys come with the data.
         */
        private List<HashMap<String, String>> properties;

        public String getWorkflowId() {
            return workflowId;
        }

        public String getWorkflowName() {
            return workflowName;
        }

        public List<HashMap<String, String>> getProperties() {
            return properties;
        }
    }
}
