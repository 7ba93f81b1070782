package com.melvoza.independence.mode.response.housekeep;

/**
 * Answer of the default-address update; nothing in it is read.
 */
public class HousekeepAddressResp {

    public HousekeepAddressResp() {
    }
}
