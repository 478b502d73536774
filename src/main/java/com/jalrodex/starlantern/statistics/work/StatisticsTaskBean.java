/*
 * Serializable result of the work-statistics request. It carries two display strings, today's and
 * this month's totals, and two route URIs that StatisticsTaskActivity dispatches when the month
 * row or the history label is tapped.
 */
package com.jalrodex.starlantern.statistics.work;

import java.io.Serializable;

public class StatisticsTaskBean implements Serializable {

    private String dayWork;
    private String monthWork;
    /**
     * monthLink and historyLink are handed unchanged to UriDispatcher.dispatch by
     * StatisticsTaskActivity.
     */
    private String monthLink;
    private String historyLink;

    public String getDayWork() {
        return dayWork;
    }

    public void setDayWork(String dayWork) {
        this.dayWork = dayWork;
    }

    public String getMonthWork() {
        return monthWork;
    }

    public void setMonthWork(String monthWork) {
        this.monthWork = monthWork;
    }

    public String getMonthLink() {
        return monthLink;
    }

    public void setMonthLink(String monthLink) {
        this.monthLink = monthLink;
    }

    public String getHistoryLink() {
        return historyLink;
    }

    public void setHistoryLink(String historyLink) {
        this.historyLink = historyLink;
    }
}
