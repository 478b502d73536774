/*
 * One page of stored materials: a wp string, an end flag, and entries with customer, salesperson,
 * stock and link.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import java.util.List;

/**
 * 已入库原料列表
 */
public class StorageMaterialListBean {
    private String wp;
    private boolean isEnd;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String customer;
        private String salesperson;
        /**
         * Here each entry carries stock, where FinishedMaterialListBean's entries carry totalIn;
         * the two types are not interchangeable.
         */
        private String stock;
        private String link;

        public String getCustomer() {
            return customer;
        }

        public String getSalesperson() {
            return salesperson;
        }

        public String getStock() {
            return stock;
        }

        public String getLink() {
            return link;
        }
    }
}
