package com.melvoza.independence.mode.response.housekeep;

/**
 * Answer of the housekeep profile save; nothing in it is read.
 */
public class HousekeepUpdateResp {

    public HousekeepUpdateResp() {
    }
}
