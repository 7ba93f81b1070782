/*
 * Callbacks that deliver enterprise evaluation pages, replacing rows when isClear is true, and end
 * refresh or load-more.
 */
package com.melvoza.independence.module.evaluate;

import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;

import java.util.ArrayList;

public interface InterViewPresenter {
    void setDada(Boolean isClear, ArrayList<EnterpriseListBean> data);
    void close(Boolean isRefresh);
}
