/*
 * Read-only applicant profile; gender is an int here, so an unset value reads 0, while
 * AddMemberDetailBean keeps gender as a String.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

/**
 * 入职申请详情
 */
public class ApplyDetailBean {
    private String avatar;
    private String name;
    private String age;
    private int gender;
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
