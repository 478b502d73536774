/*
 * Holds the detail of one raw-material order: id and date, customer info in InfoBean, quantity and
 * stock figures, images, and a WorkflowBean that names a workflow with its property maps. All
 * figures stay strings, so any arithmetic needs parsing first.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import java.util.HashMap;
import java.util.List;

/**
 * 原料详情
 */
public class ChiefMaterialDetailBean {
    private String orderId;
    private String createDate;
    private InfoBean info;
    /**
     * quantity, inStock, outStock, stock and amount are independent strings, and nothing here
     * relates them to each other.
     */
    private String quantity;
    private String inStock;
    private String outStock;
    private String stock;
    private String amount;
    private List<String> images;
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

    public String getQuantity() {
        return quantity;
    }

    public String getInStock() {
        return inStock;
    }

    public String getOutStock() {
        return outStock;
    }

    public String getStock() {
        return stock;
    }

    public String getAmount() {
        return amount;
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
         * Declared with HashMap rather than Map. The keys of each map come with the data and are
         * not fixed here.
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
