/*
 * Holds a single title string as a public field.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

public class TitleInfoBean {

    public String title;
}
