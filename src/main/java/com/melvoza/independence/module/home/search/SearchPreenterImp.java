/*
 * Loads and deletes search keywords for a SearchPreenter view. Hot keywords come from cached
 * MetaDataManager data, history comes from an HTTP call, and deletes go through Http2request.
 * Results reach the view through its hot and search callbacks; the delete calls report nothing
 * back to it.
 */
package com.melvoza.independence.module.home.search;

import android.app.Activity;
import android.content.Context;

import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.bean.IdBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.home.HomeApi;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.util.List;

public class SearchPreenterImp {

    private SearchPreenter searchPreenter;

    public SearchPreenterImp(SearchPreenter searchPreenter) {
        this.searchPreenter = searchPreenter;
    }

    // 获取热门搜索关键词
    public void getHotWord(Context context) {

        // Read synchronously, so hot runs before getHotWord returns and receives whatever list
        // comes back, null included.
        List<MetaBean.SearchHotBean> searchHotBeans = MetaDataManager.getInstance(context).getSearch_hot();
        searchPreenter.hot(searchHotBeans);
    }

    //// 获取搜索历史
    public void getMyRecord(Context context) {

        // The context is cast to Activity, so callers must pass an Activity. Only success is
        // handled here, so a failed request leaves the view's history as it was.
        new HomeApi((Activity) context).getSearchHistory()
                        .execute(new HttpSuccessListener<List<MetaBean.SearchHotBean>>() {
                            @Override
                            public void onSuccess(List<MetaBean.SearchHotBean> searchHotBeans) {
                                searchPreenter.search(searchHotBeans);
                            }
                        });
    }

    // 删除单条记录

    public void deteleRecordontext(Context context,int id) {
        IdBean idBean=new IdBean(id);
        idBean.setId(id);
        // ok ignores the response, and error only runs the base Http2Interface handling; the bulk
        // delete below behaves the same.
        new Http2request(context).deteleRecord( idBean,new Http2Interface() {
            @Override
            public void ok(String res) {

            }
            @Override
            public void error(Context context, int code, String res) {
                super.error(context, code, res);

            }
        });
    }

    // 删除全部
    public void deteleAllRecord(Context context) {
        new Http2request(context).deteleAllRecord( new Http2Interface() {
             @Override
                     public void ok(String res) {

                 }
                 @Override
                 public void error(Context context, int code, String res) {
                     super.error(context, code, res);

                 }
             });
    }


}
