/*
 * Holds the product list: a wp string, an isEnd flag, and ListBean rows with order id, customer,
 * quantity, stock, date and link.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import java.util.List;

/**
 * 成品列表
 */
public class ChiefProductListBean {
    private String wp;
    private boolean isEnd;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    /**
     * The getter is named isIsEnd, not isEnd, so callers must use that name. isEnd reads false
     * when unset.
     */
    public boolean isIsEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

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
