package com.melvoza.independence.module.management.mvp;

import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

import java.util.List;

/**
 * View side of the my-jobs tab host: the user's MVP state decides the header, and the jobs the user
 * is working on decide where the check-in button leads.
 */
public interface MvpWorkView {

    /**
     * code is the MVP state id (new_status_id) of the user, or the error code when it could not be
     * loaded; msg is the raw reply or the error message.
     */
    void showStatus(int code, String msg);

    /**
     * The first page of MVP jobs the user is on (the second group of job_mvp_categories).
     */
    void signCount(List<MyMvpWorkBean> data);
}
