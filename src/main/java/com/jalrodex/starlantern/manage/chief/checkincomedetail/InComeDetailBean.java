/*
 * One page of payment records: a wp string, an end flag, and the records, each with operator,
 * money, time and an image list.
 */
package com.jalrodex.starlantern.manage.chief.checkincomedetail;

import java.util.List;

/**
 * 订单的收款记录
 */
public class InComeDetailBean {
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
        /**
         * Money is kept as text, so amounts are not rounded or validated here, and any sum has to
         * parse them.
         */
        private String money;
        private String time;
        private List<String> images;

        public String getOperator() {
            return operator;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
