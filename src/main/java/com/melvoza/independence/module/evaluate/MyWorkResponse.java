package com.melvoza.independence.module.evaluate;

import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

/**
 * One row of /api/c/sign-up/jobs: a job the user signed up for, with its sign-up in extra. The
 * same shape as the MVP list's rows (/api/c/mvp/sign-up/jobs), so it is that bean under the name
 * the ordinary job lists use.
 */
public class MyWorkResponse extends MyMvpWorkBean {
}
