/*
 * Fetches pages of credit log entries through Http2request.creditLog and keeps them in one list
 * that it publishes through baseLogLiveData. A successful refresh clears the list before
 * appending, a successful load-more only appends, and any error clears it. The same list object is
 * published every time, and PageHelper hears of each successful page.
 */
package com.melvoza.independence.module.credit;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.teldezo.dlrbase.bean.BaseLog;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用数据请求
 */
public class CreditRepository {


    private MutableLiveData<List<BaseLog>> baseLogLiveData = new MutableLiveData<>();
    private List<BaseLog> baseLogList = new ArrayList<>();

    public void getBaseLog(Context context,PageBean page,boolean pullUpRefresh, PageHelper simplePageHlep) {
        new Http2request(context).creditLog(page, new Http2Interface() {
            @Override
            public void ok(String response) {
                //解析数据
                HttpJsonBean<BaseLog> beanList = new HttpJsonBean<>(response, BaseLog.class);
                // Example: a refresh that returns 10 entries leaves 10, and a following load-more
                // that returns 10 leaves 20.
                if(!pullUpRefresh){
                    removeAll();
                }
                    addData(beanList.getBeanList());
                    baseLogLiveData.setValue(baseLogList);
                    // PageHelper is told only on success, with the second argument true for
                    // refreshes, so a failed request leaves the paging position unchanged.
                    simplePageHlep.loadOk(page.page, !pullUpRefresh);
            }

            @Override
            public void error(Context context, int errorCode, String msg) {
                // A failure clears the list even during a load-more, so the earlier rows disappear
                // and the empty view shows.
                removeAll();
                baseLogLiveData.setValue(baseLogList);
            }
        });
    }

    public MutableLiveData<List<BaseLog>> getBaseLogLiveData() {
        if (baseLogLiveData == null) {
            baseLogLiveData = new MutableLiveData<>();
        }
        return baseLogLiveData;
    }

    public void addData(List<BaseLog> list){
        baseLogList.addAll(list);
    }

    public void removeAll(){
        baseLogList.clear();
    }

}
