/*
 * Holds the raw-material list as ListBean rows, each with order id, customer, quantity, stock,
 * creation date and link, all strings.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import java.util.List;

/**
 * 原料列表
 */
public class MaterialListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Has the same fields as ChiefProductListBean.ListBean but is a separate type, so a change to
     * one does not carry over to the other.
     */
    public static class ListBean {
        private String orderId;
        private String customer;
        private String quantity;
        private String stock;
        private String createDate;
        private String link;

        public String getOrderId() {
            return orderId;
        }

        public String getCustomer() {
            return customer;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getStock() {
            return stock;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
