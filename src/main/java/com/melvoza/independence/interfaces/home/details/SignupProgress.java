/*
 * A single-method callback that delivers a list of IdNameBean entries through setProgress.
 */
package com.melvoza.independence.interfaces.home.details;

import com.teldezo.dlrbase.bean.IdNameBean;

import java.util.ArrayList;

public interface SignupProgress {
    public void setProgress(ArrayList<IdNameBean> progres);
}
