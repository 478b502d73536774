/*
 * Read-only list of stored-material entries, each with customer, salesperson, total-in and link
 * strings.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import java.util.List;

/**
 * 已入库原料列表
 */
public class FinishedMaterialListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String customer;
        private String salesperson;
        /**
         * Text, not a number; the class never parses it, so sums or comparisons need the caller to
         * convert it.
         */
        private String totalIn;
        private String link;

        public String getCustomer() {
            return customer;
        }

        public String getSalesperson() {
            return salesperson;
        }

        public String getTotalIn() {
            return totalIn;
        }

        public String getLink() {
            return link;
        }
    }
}
