/*
 * Holds one entry of the fair list as a plain Serializable bean with a getter and setter for each
 * field and no logic of its own.
 */
package com.melvoza.independence.mvp.bean;

import java.io.Serializable;

/**
 * A job fair in the fair list: title, place, banner image and whether the user signed up
 * (user_status 0 no, 1 yes).
 */
public class ZphListBean implements Serializable {
    private long fair_id;
    private String title;
    private String address;
    private String back_image;
    /**
     * An int field defaults to 0, so an entry built without setting it reads as "not signed up".
     */
    private int user_status;

    public long getFair_id() {
        return fair_id;
    }

    public void setFair_id(long fair_id) {
        this.fair_id = fair_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }
}
