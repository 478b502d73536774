/*
 * Holds one workshop's statistics: int totals for workload and damage, date and click strings, a
 * barMax value, one WorkersBean per worker, and a ChartBean with per-period series. The per-worker
 * rows and the totals arrive separately, and nothing here sums the rows or checks them against
 * workload and damage.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import java.util.List;

/**
 * 车间工作统计: 合计, 各工人和各时段
 */
public class ChiefWorkshopStatisticsBean {
    private int workload;
    private int damage;
    private String date;
    private String click;
    /**
     * Given as a plain int. Nothing here derives it from the workers' workload values or clamps a
     * worker whose value is above it.
     */
    private int barMax;
    private List<WorkersBean> workers;
    private ChartBean chart;

    public int getWorkload() {
        return workload;
    }

    public int getDamage() {
        return damage;
    }

    public String getDate() {
        return date;
    }

    public String getClick() {
        return click;
    }

    public int getBarMax() {
        return barMax;
    }

    public List<WorkersBean> getWorkers() {
        return workers;
    }

    public ChartBean getChart() {
        return chart;
    }

    /**
     * Mirrors WorkshopsBean in ChiefWorkStatisticsBean but calls its label field name instead of
     * workshopName. Its click is an int, unlike the top-level click string.
     */
    public static class WorkersBean {
        private String name;
        private int workload;
        private int damage;
        private int click;
        private String link;

        public String getName() {
            return name;
        }

        public int getWorkload() {
            return workload;
        }

        public int getDamage() {
            return damage;
        }

        public int getClick() {
            return click;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ChartBean {
        /**
         * Three parallel series whose lengths are not checked against x.getValues() or against
         * each other.
         */
        private List<Integer> workload;
        private List<Integer> damage;
        private List<Integer> click;
        private XBean x;
        private YBean y;

        public List<Integer> getWorkload() {
            return workload;
        }

        public List<Integer> getDamage() {
            return damage;
        }

        public List<Integer> getClick() {
            return click;
        }

        public XBean getX() {
            return x;
        }

        public YBean getY() {
            return y;
        }

        public static class XBean {
            private String unit;
            private List<String> values;

            public String getUnit() {
                return unit;
            }

            public List<String> getValues() {
                return values;
            }
        }

        public static class YBean {
            private String unit;
            /**
             * These are strings, as in the worker bean, not integers as in the factory-wide bean.
             */
            private List<String> values;

            public String getUnit() {
                return unit;
            }

            public List<String> getValues() {
                return values;
            }
        }
    }
}
