/*
 * Holds a workshop summary: the numeric workshop id and the badge count as a string, which the
 * activity parses with Integer.parseInt.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

public class JobProcessItemBean {

    private int workshopId;
    private String badge;

    public int getWorkshopId() {
        return workshopId;
    }

    public void setWorkshopId(int workshopId) {
        this.workshopId = workshopId;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
