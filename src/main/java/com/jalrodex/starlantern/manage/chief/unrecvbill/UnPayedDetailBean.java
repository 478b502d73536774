/*
 * Holds the detail of one unpaid sales order: id, date, quantity, amount, a customer InfoBean, and
 * a WorkflowBean that wraps only a list of property maps. Quantity and amount are strings and are
 * not computed here.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import java.util.List;
import java.util.Map;

/**
 * 未收款订单详情
 */
public class UnPayedDetailBean {
    private String orderId;
    private String createDate;
    private String quantity;
    private String amount;
    private InfoBean info;
    private WorkflowBean workflow;

    public String getOrderId() {
        return orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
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

    /**
     * Unlike the other workflow beans, this one carries no workflowId or workflowName, and
     * properties uses the Map interface rather than HashMap.
     */
    public static class WorkflowBean {
        private List<Map<String, String>> properties;

        public List<Map<String, String>> getProperties() {
            return properties;
        }
    }
}
