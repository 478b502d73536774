/*
 * Holds the detail of one sales order: id, customer, date, links for modifying it and for its
 * history, an OrderBean with payment figures, a list of ProductionBean entries and a list of
 * property maps. Everything is read through getters, and none of the numbers are computed here.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import java.util.List;
import java.util.Map;

/**
 * 销售订单详情
 */
public class ChiefSaleDetailBean {
    private String orderId;
    private String customer;
    private String createDate;
    private String modifyLink;
    private String historyLink;
    private OrderBean order;
    /**
     * The list keeps the order in which it was stored. Each ProductionBean is one entry with an
     * int status, a title, a total, a desc and its subItems strings.
     */
    private List<ProductionBean> production;
    private List<Map<String, String>> properties;

    public String getOrderId() {
        return orderId;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getModifyLink() {
        return modifyLink;
    }

    public String getHistoryLink() {
        return historyLink;
    }

    public OrderBean getOrder() {
        return order;
    }

    public List<ProductionBean> getProduction() {
        return production;
    }

    public List<Map<String, String>> getProperties() {
        return properties;
    }

    public static class OrderBean {
        /**
         * receipt, money and remaining are separate strings, so any sum or difference must parse
         * them first. Nothing here keeps them consistent with each other.
         */
        private String receipt;
        private String quantity;
        private String money;
        private String remaining;
        private String link;

        public String getReceipt() {
            return receipt;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getMoney() {
            return money;
        }

        public String getRemaining() {
            return remaining;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ProductionBean {
        /**
         * status is an int whose values are not interpreted here, and it defaults to 0 when unset.
         */
        private int status;
        private String title;
        private String total;
        private String desc;
        private List<String> subItems;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getSubItems() {
            return subItems;
        }
    }
}
