/*
 * Read-only list of sale orders, each with customer, contact, creation date, order id and link
 * strings.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import java.util.List;

/**
 * 待入原料的销售订单列表
 */
public class SaleOrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String customer;
        private String contact;
        /**
         * Date kept as an unparsed string; the class does no date parsing or formatting.
         */
        private String createDate;
        private String orderId;
        private String link;

        public String getCustomer() {
            return customer;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getLink() {
            return link;
        }
    }
}
