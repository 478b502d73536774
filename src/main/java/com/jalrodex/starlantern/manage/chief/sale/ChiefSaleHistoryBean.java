/*
 * Holds the change history of a sales order. Each ListBean is one edit with an operator and a
 * time, and its records give one RecordsBean per changed property, holding the before and after
 * text.
 */
package com.jalrodex.starlantern.manage.chief.sale;

import java.util.List;

/**
 * 销售订单的修改记录
 */
public class ChiefSaleHistoryBean {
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
        private String operator;
        private String time;
        private List<RecordsBean> records;

        public String getOperator() {
            return operator;
        }

        public String getTime() {
            return time;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * Nested in ChiefSaleHistoryBean, not in ListBean, so it is referred to as
     * ChiefSaleHistoryBean.RecordsBean. For example, an edit that changes two properties yields
     * one ListBean whose records has size 2.
     */
    public static class RecordsBean {
        private String property;
        private String before;
        private String after;

        public String getProperty() {
            return property;
        }

        public String getBefore() {
            return before;
        }

        public String getAfter() {
            return after;
        }
    }
}
