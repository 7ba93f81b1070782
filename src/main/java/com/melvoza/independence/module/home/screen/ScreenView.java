/*
 * Receives filter option lists that ScreenPresenterImp.getdata builds for a sort button.
 */
package com.melvoza.independence.module.home.screen;

import com.teldezo.dlrbase.bean.IdNameBean;

import java.util.ArrayList;

public interface ScreenView {
    void addDataInfo( ArrayList<IdNameBean>listidname);
}
