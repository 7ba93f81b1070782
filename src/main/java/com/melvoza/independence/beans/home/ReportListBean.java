package com.melvoza.independence.beans.home;

import java.io.Serializable;

/**
 * One step of a sign-up's history (/api/c/sign-up/logs): the status reached and when (Unix
 * seconds).
 */
public class ReportListBean implements Serializable {
    private Long create_at;
    private int sign_up_status_id;

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public int getSign_up_status_id() {
        return sign_up_status_id;
    }

    public void setSign_up_status_id(int sign_up_status_id) {
        this.sign_up_status_id = sign_up_status_id;
    }
}
