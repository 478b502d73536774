package com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail;

/**
 * One key/value row. isGrayBackground is a per-row display flag.
 */
public class ItemPropertyBean {
    public boolean isGrayBackground;
    public String key;
    public String value;
}
