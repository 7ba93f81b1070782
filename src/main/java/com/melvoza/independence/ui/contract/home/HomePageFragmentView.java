/*
 * Declares what a home screen must accept from HomePageFragmentPresenter: job pages with a refresh
 * flag, profile buttons, and calls to end the refresh and footer indicators.
 */
package com.melvoza.independence.ui.contract.home;

import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.module.home.ProfilesResponse;

import java.util.List;

public interface HomePageFragmentView {

    void getWorkDetailBean(List<JobsBean> jobsBeanList, boolean isRefresh);

    void getButton(List<ProfilesResponse> beans);

    void dimissSwipeRefresh();

    void dimissFootView(int status);
}
