/*
 * One page of income and expense records: a wp string, an end flag, and entries with operator,
 * money, creation date and link.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import java.util.List;

/**
 * 收支记录列表
 */
public class InOutRecordListBean {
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
         * The sign and format of the amount are whatever the string holds; the class does not
         * parse it, so income and expense are not told apart here.
         */
        private String money;
        private String createDate;
        private String link;

        public String getOperator() {
            return operator;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLink() {
            return link;
        }
    }
}
