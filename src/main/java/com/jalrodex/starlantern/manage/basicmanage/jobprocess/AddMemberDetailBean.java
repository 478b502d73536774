/*
 * Read-only worker profile with avatar, name, age, gender and birthday, all strings, including age
 * and gender, so no numeric or date checks happen here.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

/**
 * 可添加的工人详情
 */
public class AddMemberDetailBean {
    private String avatar;
    private String name;
    private String age;
    private String gender;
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

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
