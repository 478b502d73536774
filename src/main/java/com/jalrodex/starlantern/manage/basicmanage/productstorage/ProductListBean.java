/*
 * Read-only list of product entries, each with name, contact, creation date, quantity and link,
 * all as strings.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import java.util.List;

/**
 * 待入库或可出库的成品列表
 */
public class ProductListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String contact;
        private String createDate;
        /**
         * Quantity is text; the class does no parsing, so a value like "120" stays the string
         * "120" until a caller converts it.
         */
        private String quantity;
        private String link;

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLink() {
            return link;
        }
    }
}
