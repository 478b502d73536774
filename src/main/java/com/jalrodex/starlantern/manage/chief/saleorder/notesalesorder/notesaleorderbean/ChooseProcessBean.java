/*
 * Holds a single process name as a public field.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

public class ChooseProcessBean {

    public String processName;
}
