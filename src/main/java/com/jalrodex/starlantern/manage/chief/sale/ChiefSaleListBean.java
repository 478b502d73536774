/*
 * Holds the sales order list: a wp string, an isEnd flag, and ListBean rows with order id,
 * customer, money, receipt, creation date and link.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import java.util.List;

/**
 * 销售订单列表
 */
public class ChiefSaleListBean {
    private String wp;
    private boolean isEnd;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    /**
     * The getter is named isEnd here, while the product, history and client list beans use isIsEnd
     * for the same kind of field.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String orderId;
        private String customer;
        private String money;
        private String receipt;
        private String createDate;
        private String link;

        public String getOrderId() {
            return orderId;
        }

        public String getCustomer() {
            return customer;
        }

        public String getMoney() {
            return money;
        }

        public String getReceipt() {
            return receipt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
