/*
 * Callbacks SearchPreenterImp uses to return hot keywords and history to the screen, plus a delete
 * request.
 */
package com.melvoza.independence.module.home.search;

import com.teldezo.dlrbase.bean.response.MetaBean;

import java.util.List;

public interface SearchPreenter {
    void hot(List<MetaBean.SearchHotBean> hotBeans);
    void search(List<MetaBean.SearchHotBean> hotBeans);
    void delete(int position,int count);
}
