/*
 * Read-only holder for a single link string; it has no setter.
 */
package com.jalrodex.starlantern.login.company;

/**
 * 选择公司后下一步的链接
 */
public class ChangeCompanyBean {
    private String link;

    public String getLink() {
        return link;
    }
}
