package com.melvoza.independence.module.checkin;

/**
 * punch_type is 1 for on-work and 2 for off-work, as SignMvpActivity sends.
 */
public class PunchBardBean {
    public String address;
    /*
    "job_id": int,
    "job_address_id": int,
    "punch_type": int,
    "latitude": f,
    "longitude": f
     */
    public int job_id;
    public int job_address_id;
    public int punch_type;
    public double latitude;
    public double longitude;
}
