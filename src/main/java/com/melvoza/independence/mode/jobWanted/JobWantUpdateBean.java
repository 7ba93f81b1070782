/*
 * Holds the job-intention update as plain fields that a JSON mapper can fill through the
 * no-argument constructor and the setters. Nothing is checked or copied: each getter returns the
 * very object that was set, so changing a returned list changes the bean.
 */
package com.melvoza.independence.mode.jobWanted;

import com.teldezo.dlrbase.location.AddressInfo;

import java.util.ArrayList;

/**
 * Body of /api/c/resume/intention/update: the city, free times, wanted job types, regions and
 * addresses.
 */
public class JobWantUpdateBean {
    /**
     * city_id is a primitive int, so an unset city reads as 0, never null.
     */
    private int city_id;
    /**
     * free, types, regions and addresses start as null and nothing creates them, so code that
     * reads them must handle null.
     */
    private FreeBean free;
    private ArrayList<Integer> types;
    private ArrayList<Integer> regions;
    private ArrayList<AddressInfo> addresses;

    public JobWantUpdateBean() {
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public FreeBean getFree() {
        return free;
    }

    public void setFree(FreeBean free) {
        this.free = free;
    }

    public ArrayList<Integer> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<Integer> types) {
        this.types = types;
    }

    public ArrayList<Integer> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<Integer> regions) {
        this.regions = regions;
    }

    public ArrayList<AddressInfo> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressInfo> addresses) {
        this.addresses = addresses;
    }
}
