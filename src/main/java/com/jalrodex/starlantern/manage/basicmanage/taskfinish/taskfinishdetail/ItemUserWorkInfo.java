/*
 * Plain data holder linking a user id to a quantity, both as text.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail;

public class ItemUserWorkInfo {

    public String userId;

    public String quantity;

  }
