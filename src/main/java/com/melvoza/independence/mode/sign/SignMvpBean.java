package com.melvoza.independence.mode.sign;

/**
 * Body of /api/c/mvp/punch-card/list: the job and work place, the page and the day (Unix
 * seconds) whose punches are wanted.
 */
public class SignMvpBean {
    public int job_id;
    public int job_address_id;
    public int page;
    public long date;

    public SignMvpBean() {
    }
}
