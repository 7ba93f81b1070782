package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * The common metadata item: an id and its display name (genders, salary units, educations…).
 * choice marks it as picked in multi-select lists. toString() gives the name, which is what
 * pickers show.
 */
public class IdNameBean implements Serializable {
    public Integer id;
    public String name;
    public boolean choice;

    public IdNameBean() {
    }

    public IdNameBean(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    @Override
    public String toString() {
        return name;
    }
}
