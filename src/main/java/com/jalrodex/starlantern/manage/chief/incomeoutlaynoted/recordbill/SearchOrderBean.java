/*
 * Carries the orders found by an order search as a list of ListBean rows, each with order id,
 * customer, contact, phone, creation date and link, all strings.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import java.util.List;

/**
 * 查找订单的结果
 */
public class SearchOrderBean {
    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, and is null while unset.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String orderId;
        private String customer;
        private String contact;
        private String phone;
        private String createDate;
        private String link;

        public String getOrderId() {
            return orderId;
        }

        public String getCustomer() {
            return customer;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
