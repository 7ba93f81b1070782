/*
 * Pairs a sign-up id with a job address id for a sign-up update; both are plain ints, so a field
 * that is never set reads 0.
 */
package com.melvoza.independence.mode.request.details;

/**
 * 请求更新报名单状态
 */
public class UpdataBean {
    private int sign_up_id;
    private int job_address_id;

    public int getSign_up_id() {
        return sign_up_id;
    }

    public void setSign_up_id(int sign_up_id) {
        this.sign_up_id = sign_up_id;
    }

    public int getJob_address_id() {
        return job_address_id;
    }

    public void setJob_address_id(int job_address_id) {
        this.job_address_id = job_address_id;
    }
}
