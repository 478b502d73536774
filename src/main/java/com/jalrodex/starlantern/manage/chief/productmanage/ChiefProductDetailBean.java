/*
 * Holds the detail of one finished-product order: id, date, customer InfoBean, quantity, amount,
 * stock and in/out counts, and a list of property maps. Unlike the material detail, the properties
 * sit directly on this bean as List<Map<String, String>>, with no workflow wrapper.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import java.util.List;
import java.util.Map;

/**
 * 成品详情
 */
public class ChiefProductDetailBean {
    private String orderId;
    private String createDate;
    private InfoBean info;
    private String quantity;
    private String amount;
    private String stock;
    private String inStock;
    private String outStock;
    /**
     * Each map holds one entry whose keys arrive with the data. The list and maps are returned as
     * stored, so edits made by callers change this bean.
     */
    private List<Map<String, String>> properties;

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

    public String getAmount() {
        return amount;
    }

    public String getStock() {
        return stock;
    }

    public String getInStock() {
        return inStock;
    }

    public String getOutStock() {
        return outStock;
    }

    public List<Map<String, String>> getProperties() {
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
