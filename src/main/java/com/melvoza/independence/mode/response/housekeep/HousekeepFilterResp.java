package com.melvoza.independence.mode.response.housekeep;

/**
 * A filter of the housekeep job list (persistence/c/mvp/job/filters); isSelect marks the one
 * picked.
 */
public class HousekeepFilterResp {
    private int id;
    private String name;
    public boolean isSelect;

    public HousekeepFilterResp() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
