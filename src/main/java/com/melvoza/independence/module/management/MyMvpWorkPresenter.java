/*
 * Loads pages of the user's MVP job sign-ups, filtered by the status ids given at construction,
 * and hands the parsed beans to a MvpWorkListView. Refresh and load-more share one PageHelper,
 * which records a page only after a successful reply.
 */
package com.melvoza.independence.module.management;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.evaluate.MyJobRequest;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.ui.contract.MvpWorkListView;
import com.melvoza.independence.util.PageHelper;

import java.util.List;

public class MyMvpWorkPresenter {
    private Http2request httpRequest;
    private MvpWorkListView view;
    private PageHelper pageHlep;
    /**
     * Sign-up status ids sent as the filter with every request.
     */
    private List<Integer> state;
    private Context context;

    public MyMvpWorkPresenter(List<Integer> state, MvpWorkListView view, Context context) {
        this.state = state;
        this.view = view;
        this.context = context;
        pageHlep = new PageHelper();
        httpRequest = new Http2request(context);
    }


    /**
     * DowPull true means a pull-down refresh and false means a next-page load. The flag is
     * inverted for getPage, and the same loadPage is later passed to loadOk.
     */
    public void loadMvpWork(final boolean DowPull) {
        final int loadPage = pageHlep.getPage(!DowPull);
        MyJobRequest request = new MyJobRequest();
        request.setPage(loadPage);
        request.setSign_up_statuses(state);
        httpRequest.myMvpJob(request, new Http2Interface() {
            @Override
            public void ok(String response) {
                pageHlep.loadOk(loadPage, DowPull);
                List<MyMvpWorkBean> list = JSON.parseArray(response, MyMvpWorkBean.class);
                view.showWorkList(list, DowPull);

                if (DowPull) {
                    view.closeUpProgress();
                } else {
                    view.closeDownProgress(1);
                }
            }

            @Override
            public void error(Context context, int code, String messages) {
                view.closeUpProgress();
                view.closeDownProgress(2);
                // Any error closes both progress indicators. Code 444 skips the empty-data view,
                // and code 401 skips the toast, which also requires a non-null message.
                if (code != 444) {
                    view.showNoData(true);
                }
                if (messages != null && code != 401) {
                    Toast.makeText(context, messages, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


}
