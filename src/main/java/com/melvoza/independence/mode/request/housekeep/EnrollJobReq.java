/*
 * Holds one boxed isMvp value, null until set, behind a getter and setter.
 */
package com.melvoza.independence.mode.request.housekeep;

public class EnrollJobReq {
    Integer isMvp;

    public Integer getIsMvp() {
        return isMvp;
    }

    public void setIsMvp(Integer isMvp) {
        this.isMvp = isMvp;
    }
}
