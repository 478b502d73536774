/*
 * Holds the detail of one income entry as read-only values: operator, money and date strings, a
 * list of image strings, and an OrderBean that describes the linked order.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import java.util.List;

/**
 * 入账详情
 */
public class IncomeDetailBean {
    private String operator;
    private String money;
    private String createDate;
    private List<String> images;
    private OrderBean order;

    public String getOperator() {
        return operator;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored list itself rather than a copy, so a change made by a caller alters this
     * bean. The value is null while unset.
     */
    public List<String> getImages() {
        return images;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Holds its own createDate, separate from the entry's createDate above, so the two dates can
     * differ.
     */
    public static class OrderBean {
        private String customer;
        private String contact;
        private String createDate;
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

        public String getLink() {
            return link;
        }
    }
}
