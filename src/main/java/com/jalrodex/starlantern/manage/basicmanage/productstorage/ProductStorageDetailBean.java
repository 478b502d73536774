/*
 * Read-only detail for moving finished products: stock and quantity strings, customer info, and a
 * flat property list. The property list sits on this class itself, not inside a workflow object as
 * in MaterialDetailBean.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import java.util.HashMap;
import java.util.List;

/**
 * 成品出入库详情
 */
public class ProductStorageDetailBean {

    private String stock;
    private String quantity;
    private InfoBean info;
    /**
     * Each element maps string keys to string values; no key set is enforced.
     */
    private List<HashMap<String, String>> properties;

    public String getStock() {
        return stock;
    }

    public String getQuantity() {
        return quantity;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<HashMap<String, String>> getProperties() {
        return properties;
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
}
