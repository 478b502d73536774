/*
 * Carries one occupation record as a Serializable bean of strings: the person, their workshop and
 * join date, and a description. OccupationActivity reads it and treats an empty join date as no
 * occupation. The gender value "1" is shown as male.
 */
package com.jalrodex.starlantern.occupation;

import java.io.Serializable;

public class OccupationBean implements Serializable{
    private String name;
    private String avatar;
    private String age;
    private String workshopId;
    /**
     * This field is read and written only through getChief and setChief, so code using those names
     * works with this field.
     */
    private String leader;
    private String joinDate;
    private String professionDesc;
    private String gender;
    private String workshopName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWorkshopId() {
        return workshopId;
    }

    public void setWorkshopId(String workshopId) {
        this.workshopId = workshopId;
    }

    /**
     * Returns the leader field; the activity shows it as the manager.
     */
    public String getChief() {
        return leader;
    }

    public void setChief(String chief) {
        this.leader = chief;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getProfessionDesc() {
        return professionDesc;
    }

    public void setProfessionDesc(String professionDesc) {
        this.professionDesc = professionDesc;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }
}
