/*
 * Holds one machine's data: name, date, counts, a state string and a link at the top, a PieBean
 * that splits time across four states plus a total, and a ChartBean with per-period series. The
 * summary click is a String, while the chart's click series holds integers, so the two are read
 * with different types. Values are reached only through getters.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import java.util.List;

/**
 * 机台数据: 状态, 产量, 运行/空闲时间 (饼图) 和各时段产量 (折线/柱状图)
 */
public class ChiefMachineBean {
    private String machineName;
    private String date;
    /**
     * product and damage are ints that default to 0, so a missing value reads as zero, not as
     * absent.
     */
    private int product;
    private int damage;
    private String click;
    private String state;
    private String link;
    private PieBean pie;
    private ChartBean chart;

    public String getMachineName() {
        return machineName;
    }

    public String getDate() {
        return date;
    }

    public int getProduct() {
        return product;
    }

    public int getDamage() {
        return damage;
    }

    public String getClick() {
        return click;
    }

    public String getState() {
        return state;
    }

    public String getLink() {
        return link;
    }

    public PieBean getPie() {
        return pie;
    }

    public ChartBean getChart() {
        return chart;
    }

    /**
     * 每项为 [百分比, 时间文字]
     */
    public static class PieBean {
        /**
         * Callers read index 0 as the percentage and index 1 as the time text. Nothing checks the
         * length, so get(1) on a one-element list throws IndexOutOfBoundsException.
         */
        private List<String> running;
        private List<String> idle;
        private List<String> maintaining;
        private List<String> discarded;
        /**
         * total is a single String, not a pair like the four state lists.
         */
        private String total;

        public List<String> getRunning() {
            return running;
        }

        public List<String> getIdle() {
            return idle;
        }

        public List<String> getMaintaining() {
            return maintaining;
        }

        public List<String> getDiscarded() {
            return discarded;
        }

        public String getTotal() {
            return total;
        }
    }

    public static class ChartBean {
        /**
         * The three series are independent lists, and nothing here makes their sizes match
         * x.getValues(). Code that draws them point by point should bound the index by the
         * shortest list.
         */
        private List<Integer> success;
        private List<Integer> damage;
        private List<Integer> click;
        private XBean x;
        private YBean y;

        public List<Integer> getSuccess() {
            return success;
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
