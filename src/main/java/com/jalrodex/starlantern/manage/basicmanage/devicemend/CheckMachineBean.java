/*
 * Read-only detail of one machine: name, logo, workshop and its leader, executor, and a numeric
 * status.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

/**
 * 机器详情, status: 1 工作中, 2 维修中, 3 休息, 4 故障
 */
public class CheckMachineBean {

    private String logo;
    private String machineName;
    private String workshop;
    private String workshopLeader;
    private String executor;
    /**
     * Plain int, so an unset status reads 0, which lies outside the codes listed above the class.
     */
    private int status;

    public String getLogo() {
        return logo;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getWorkshop() {
        return workshop;
    }

    public String getWorkshopLeader() {
        return workshopLeader;
    }

    public String getExecutor() {
        return executor;
    }

    public int getStatus() {
        return status;
    }
}
