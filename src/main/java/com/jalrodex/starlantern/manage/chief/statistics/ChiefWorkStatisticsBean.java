/*
 * Holds factory-wide work statistics: int totals for product, damage and workload, date and click
 * strings, a barMax value, one WorkshopsBean per workshop, and a ChartBean with per-period series.
 * Totals, per-workshop rows and chart series arrive separately, so nothing here checks that the
 * workshop values add up to the totals.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import java.util.List;

/**
 * 全厂工作统计: 合计, 各车间和各时段
 */
public class ChiefWorkStatisticsBean {
    private int product;
    private int damage;
    private int workload;
    private String date;
    private String click;
    /**
     * A plain int read as given. Nothing here derives it from the workshop workloads, so a
     * workshop value above it is not clamped.
     */
    private int barMax;
    private List<WorkshopsBean> workshops;
    private ChartBean chart;

    public int getProduct() {
        return product;
    }

    public int getDamage() {
        return damage;
    }

    public int getWorkload() {
        return workload;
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

    public List<WorkshopsBean> getWorkshops() {
        return workshops;
    }

    public ChartBean getChart() {
        return chart;
    }

    public static class WorkshopsBean {
        private String workshopName;
        private int workload;
        private int damage;
        /**
         * click is an int for each workshop but a String in the top-level summary, so the two are
         * read with different types.
         */
        private int click;
        private String link;

        public String getWorkshopName() {
            return workshopName;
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
         * Four parallel series with no length check against x.getValues(). Plotting code should
         * index only up to the shortest list.
         */
        private List<Integer> product;
        private List<Integer> damage;
        private List<Integer> workload;
        private List<Integer> click;
        private XBean x;
        private YBean y;

        public List<Integer> getProduct() {
            return product;
        }

        public List<Integer> getDamage() {
            return damage;
        }

        public List<Integer> getWorkload() {
            return workload;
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
             * values here is a List<Integer>, while the YBean classes in the worker, workshop and
             * machine beans hold strings.
             */
            private List<Integer> values;

            public String getUnit() {
                return unit;
            }

            public List<Integer> getValues() {
                return values;
            }
        }
    }
}
