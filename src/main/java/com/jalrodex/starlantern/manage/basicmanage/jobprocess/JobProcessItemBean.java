package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

public class JobProcessItemBean {

    private String workshopId;
    private String badge;

    public String getWorkshopId() {
        return workshopId;
    }

    public void setWorkshopId(String workshopId) {
        this.workshopId = workshopId;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
