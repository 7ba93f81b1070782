/*
 * Wraps the feedback text and uploaded image URLs in a FeedBackBean and posts it through
 * Http2request. On success it shows a confirmation toast and then calls presenter.success. On
 * failure it shows the server's message and does not notify the presenter.
 */
package com.melvoza.independence.module.feedback;

import android.content.Context;

import com.teldezo.dlrbase.bean.feedback.FeedBackBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;

public class UserFeedBackImp {


    public static void commitFeedback(final Context context, String content, ArrayList<String> list, final StateInterfaces presenter){
        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.setContent(content);
        feedBackBean.setImage(list);
        new Http2request(context).feedBack(feedBackBean, new Http2Interface() {
            @Override
            public void ok(String data) {
                ToastUtil.show(context,"亲的反馈已成功提交，正在处理中，结果会在一个工作日内给到您");
                presenter.success("反馈成功");
            }

            @Override
            public void error(Context context, int code, String msg) {
                // Uses the context passed to the error callback, which shadows the outer
                // parameter.
                ToastUtil.show(context,msg);
            }
        });

    }
}
