/*
 * Declares the callbacks a work-list screen exposes: an empty-state toggle, two progress closers,
 * and delivery of MyMvpWorkBean pages.
 */
package com.melvoza.independence.ui.contract;

import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

import java.util.List;

public interface MvpWorkListView {
    void showNoData(boolean isNoData);

    void closeUpProgress();

    void closeDownProgress(int countItem);

    void showWorkList(List<MyMvpWorkBean> myMvpWorkBeanList, boolean isRefresh);
}
