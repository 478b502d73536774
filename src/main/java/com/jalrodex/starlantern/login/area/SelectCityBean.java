/*
 * Region tree for choosing a location: a list of regions, each with its own list of cities, and
 * both levels carry a name and an adcode string. Only two values can change after the tree is
 * built: the change-company string and the per-region default flag.
 */
package com.jalrodex.starlantern.login.area;

import java.util.List;

/**
 * 省份和城市
 */
public class SelectCityBean {
    private List<RegionsBean> regions;
    /** 客户端字段: 是否为切换公司 */
    private String changeCompany;

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public String getChangeCompany() {
        return changeCompany;
    }

    public void setChangeCompany(String changeCompany) {
        this.changeCompany = changeCompany;
    }

    public static class RegionsBean {
        private String name;
        private String adcode;
        private boolean isDefault;
        private List<CitiesBean> cities;

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        /**
         * Replaces the flag on this region only; no other region is cleared, so marking one region
         * leaves any earlier default still set.
         */
        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {
            private String name;
            private String adcode;

            public String getName() {
                return name;
            }

            public String getAdcode() {
                return adcode;
            }
        }
    }
}
