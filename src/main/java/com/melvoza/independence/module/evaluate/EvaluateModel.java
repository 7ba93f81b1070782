/*
 * Loads two paged job lists and deletes evaluations over Http2request, reporting each result
 * through LoadCallback. Each list keeps its own PageHelper, so paging one list never moves the
 * other. The page number is read from the helper before each request, and the helper is told a
 * page loaded only when that page is non-empty. The job status filter is chosen once, in the
 * constructor, from metadata.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.PageBean;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.response.evaluate.MyEvaluateBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.PageHelper;

import java.util.Arrays;
import java.util.List;

public class EvaluateModel implements EvaluateDataSource {
    private List<Integer> jobCategory;
    private PageHelper mPageHelper;
    private PageHelper haveEvaluatePage;

    public EvaluateModel() {
        List<List<Integer>> jobUnCateGories = MetaDataManager.getInstance(ApplicationI.getInstance()).getJob_categories();
        // Uses the fifth category list only when the metadata holds more than four lists;
        // otherwise it falls back to a fixed list of status ids.
        if (jobUnCateGories.size() > 4) {
            jobCategory = jobUnCateGories.get(4);
        } else {
            jobCategory = Arrays.asList(3, 4, 5, 7, 11, 13, 16, 17, 18, 19, 20);
        }
        mPageHelper =new PageHelper();
        haveEvaluatePage =new PageHelper();
    }

    @Override
    public void getEvaluate(Context context,boolean flag, final LoadCallback callback) {
        MyJobRequest myJobRequest =new MyJobRequest();
        myJobRequest.setPage(mPageHelper.getNum(flag));
        myJobRequest.setSign_up_statuses(jobCategory);
        // 1为未评价
        myJobRequest.setIs_not_evaluate(1);
        new Http2request(context).myJob(myJobRequest, new Http2Interface() {
            @Override
            public void ok(String src) {
                // The callback receives the page, even an empty one, before the helper is updated,
                // and the helper is never told about an empty page.
                List mlsit= JSON.parseArray(src, MyWorkResponse.class);
                callback.loadSuccess(mlsit);
                if(mlsit.size()>0)
                    mPageHelper.loaded(flag);

            }

            @Override
            public void error(Context context,int code, String msg) {
                callback.loadFailure(context, code, msg);
            }
        });
    }
    /**
     * 已经评价过的
     * @param context 上下文
     * @param flag 加载状态
     * @param callback 回调接口
     */
    public void getHaveEvaluate(Context context,boolean flag, final LoadCallback callback) {
        // This request sends only a page number, with no status filter.
        PageBean myJobRequest =new PageBean();
        myJobRequest.page=(haveEvaluatePage.getNum(flag));
        new Http2request(context).loadevaluateList(myJobRequest, new Http2Interface() {
            @Override
            public void ok(String src) {
                List mlsit= JSON.parseArray(src, MyEvaluateBean.class);
                callback.loadSuccess(mlsit);
                if(mlsit.size()>0)
                    haveEvaluatePage.loaded(flag);

            }
            @Override
            public void error(Context context,int code, String msg) {
                callback.loadFailure(context, code, msg);
            }
        });
    }

    /**
     * Passes the raw response text to the String overload of loadSuccess.
     */
    public void delete(Context context,int evaluate_id,final LoadCallback callback) {
        new Http2request(context).deleteEvaluate(evaluate_id, new Http2Interface() {
            @Override
            public void ok(String src) {
                callback.loadSuccess(src);
            }

            @Override
            public void error(Context context,int code, String msg) {
                callback.loadFailure(context, code, msg);
            }
        });
    }
}
