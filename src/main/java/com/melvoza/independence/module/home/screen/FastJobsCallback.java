/*
 * Delivers a list of fast job responses, with a flag marking whether it is a refresh.
 */
package com.melvoza.independence.module.home.screen;

import com.melvoza.independence.module.home.FastJobsResponse;

import java.util.List;

public interface FastJobsCallback {
    void getJob(List<FastJobsResponse> jobList, boolean isRefresh);
}
