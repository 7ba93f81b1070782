package com.melvoza.independence.mode.sign;

import java.io.Serializable;

/**
 * One check-in punch: where (address, coordinates), when (create_at, Unix seconds) and which
 * kind (punch_type 1 start of work, 2 end of work).
 */
public class SignListBean implements Serializable {
    public int id;
    public String address;
    public double latitude;
    public double longitude;
    public int punch_type;
    public Long create_at;

    public SignListBean() {
    }
}
