/*
 * Wraps the id of the address to make the default as the request's only field.
 */
package com.melvoza.independence.mode.request.housekeep;

/**
 * Body of the default-address update: {addressId}.
 */
public class HousekeepAddressReq {
    /**
     * A boxed Integer, so it stays null until setAddressId is called.
     */
    private Integer addressId;

    public HousekeepAddressReq() {
    }

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }
}
