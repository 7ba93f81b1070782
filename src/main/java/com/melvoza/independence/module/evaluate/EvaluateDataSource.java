/*
 * Contract for loading the evaluation list page by page; the callback reports a raw response
 * string, a parsed list, or a failure code with its message.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import java.util.List;

/**
 * 评论接口数据数据库
 */

public interface EvaluateDataSource {
    void getEvaluate(Context context,boolean flag, LoadCallback callback);
    public interface LoadCallback{
        void loadSuccess(String src);
        void loadSuccess(List data);
        void loadFailure(Context context,int code, String msg);
    }
}
