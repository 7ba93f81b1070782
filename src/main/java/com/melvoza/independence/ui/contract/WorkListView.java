/*
 * Declares the same work-list callbacks as MvpWorkListView, except that pages of MyWorkResponse
 * items are delivered instead of MyMvpWorkBean.
 */
package com.melvoza.independence.ui.contract;

import com.melvoza.independence.module.evaluate.MyWorkResponse;

import java.util.List;

public interface WorkListView {
    void showNoData(boolean isNoData);

    void closeUpProgress();

    void closeDownProgress(int countItem);

    void showWorkList(List<MyWorkResponse> myMvpWorkBeanList, boolean isRefresh);
}
