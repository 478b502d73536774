/*
 * Read-only list of workshop entries, each with logo, badge, name and link strings.
 */
package com.jalrodex.starlantern.manage.basicmanage;

import java.util.List;

/**
 * 车间列表: 每个车间的角标和下一页链接
 */
public class WorkShopListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String logo;
        /**
         * Held as a String, unlike MainBean's int badge, so numeric use has to parse it and a
         * missing value is null.
         */
        private String badge;
        private String name;
        private String link;

        public String getLogo() {
            return logo;
        }

        public String getBadge() {
            return badge;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
