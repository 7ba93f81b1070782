/*
 * Callbacks from EvaluateMvpSuccessImp: close ends the refresh or load-more that matches
 * isRefresh, and setData delivers a page, always after close on success.
 */
package com.melvoza.independence.module.evaluate;

import com.melvoza.independence.mvp.bean.MvpWorkBean;

import java.util.ArrayList;

public interface EvaluateMvpSuccessPersenter {
    void setData(ArrayList<MvpWorkBean> data,Boolean isRefresh);
    void close(Boolean isRefresh);
}
