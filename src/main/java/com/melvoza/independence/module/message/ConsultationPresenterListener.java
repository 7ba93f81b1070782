package com.melvoza.independence.module.message;

import com.teldezo.dlrbase.bean.response.ConsultationBean;

import java.util.ArrayList;

/**
 * The view side of the consultation list that ConsultPresenter drives.
 */
public interface ConsultationPresenterListener {
    /**
     * A loaded page. type true is a refresh (replaces the list), false a further page (appends).
     */
    void setChat(ArrayList<ConsultationBean> list, Boolean type);

    /**
     * Stops the refresh indicator (true) or the load-more one (false).
     */
    void closeRefresh(Boolean type);

    void onRefresh();

    void onLoadMore();
}
