/*
 * Holds the user's fields as getter and setter pairs named after the server's keys, and
 * Serializable lets the whole object go into a Bundle or Intent extra. LoginActivity maps the
 * response's content onto it and saves it; the other screens here read only getUser_id, sending an
 * empty id when none is cached.
 */
package com.briravio.yxApp.ui.mine.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it, kept under SpUtils "user_info".
 */
public class User implements Serializable {
    private String user_id;
    private String mobile;
    private String alias;
    private String fullname;
    /**
     * An int, so a missing gender key leaves 0.
     */
    private int gender;
    private String avatar;
    private String sele_avater;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSele_avater() {
        return sele_avater;
    }

    public void setSele_avater(String sele_avater) {
        this.sele_avater = sele_avater;
    }
}
