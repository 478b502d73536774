/*
 * Read-only list of companies, each an id and display-name pair; getList returns null when the
 * list was never filled.
 */
package com.jalrodex.starlantern.login.company;

import java.util.List;

/**
 * 城市中的公司
 */
public class SelectCompanyBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String companyId;
        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
