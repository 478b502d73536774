/*
 * Holds unpaid sales orders: a wp string, an isEnd flag, a totalDebt string for the whole
 * response, and ListBean rows with id, customer, money, remaining, date and link.
 */
package com.jalrodex.starlantern.manage.chief.unrecvbill;

import java.util.List;

/**
 * 未收款的销售订单
 */
public class UnpayedListBean {
    private String wp;
    private boolean isEnd;
    /**
     * totalDebt is given, not summed, and nothing here checks it against the remaining values of
     * the rows in list.
     */
    private String totalDebt;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    /**
     * Named isIsEnd, as in the product list bean.
     */
    public boolean isIsEnd() {
        return isEnd;
    }

    public String getTotalDebt() {
        return totalDebt;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String orderId;
        private String customer;
        private String money;
        private String remaining;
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

        public String getRemaining() {
            return remaining;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
