package com.jalrodex.starlantern.manage.basicmanage.taskasign.unasigntaskdetail;

/**
 * One key/value row. isWhiteBackground is a per-row display flag.
 */
public class ItemPropertyBean {
    public boolean isWhiteBackground;
    public String key;
    public String value;
}
