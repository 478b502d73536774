/*
 * Holds one worker's statistics: a name, int totals for workload and damage, date and click
 * strings, and a ChartBean with workload, damage and click series plus an XBean and a YBean that
 * each carry a unit and string values.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import java.util.List;

/**
 * 工人工作统计: 合计和各时段
 */
public class ChiefWorkerStatisticsBean {
    private String workerName;
    /**
     * Both totals default to 0 when unset, so a missing value reads as zero.
     */
    private int workload;
    private int damage;
    private String date;
    private String click;
    private ChartBean chart;

    public String getWorkerName() {
        return workerName;
    }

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

    public ChartBean getChart() {
        return chart;
    }

    public static class ChartBean {
        /**
         * No length check ties these series to x.getValues(), so an index valid for one list may
         * not be valid for another.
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
             * These are strings, while ChiefWorkStatisticsBean uses integers for the same field.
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
