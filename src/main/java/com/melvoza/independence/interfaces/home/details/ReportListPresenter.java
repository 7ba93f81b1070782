/*
 * A single-method callback that delivers a list of ReportListBean entries through setsignLogs.
 */
package com.melvoza.independence.interfaces.home.details;

import com.melvoza.independence.beans.home.ReportListBean;

import java.util.ArrayList;

public interface ReportListPresenter {
    public void setsignLogs(ArrayList<ReportListBean> available);
}
