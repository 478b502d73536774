/*
 * Maps status codes "1" to "4" to an icon, a display name and a colour resource. getStatus builds
 * a new HashMap on every call; codes "1" to "3" use the green colour and "4" the red one.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import com.jalrodex.starlantern.R;

import java.util.HashMap;
import java.util.Map;

public class StatusBean {
    /**
     * The map keys used by getStatus, in index order.
     */
    private static final String statusArray[] = new String[]{"1", "2", "3", "4"};
    public int resIcon;
    public String name;
    public int resColor;

    public StatusBean(int resIcon, String name, int resColor) {
        this.resIcon = resIcon;
        this.name = name;
        this.resColor = resColor;
    }

    public static Map<String, StatusBean> getStatus() {
        Map<String, StatusBean> statusMap = new HashMap<>();
        statusMap.put(statusArray[0], new StatusBean(R.drawable.ic_chief_working, "工作中", R.color.color_chief_green));
        statusMap.put(statusArray[1], new StatusBean(R.drawable.ic_chief_repairing, "维修中", R.color.color_chief_green));
        statusMap.put(statusArray[2], new StatusBean(R.drawable.ic_chief_resting, "休息中", R.color.color_chief_green));
        statusMap.put(statusArray[3], new StatusBean(R.drawable.ic_chief_broken, "废弃", R.color.color_chief_red));
        return statusMap;
    }
}
