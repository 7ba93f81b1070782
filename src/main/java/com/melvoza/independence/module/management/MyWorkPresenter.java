/*
 * Runs the same paging flow as MyMvpWorkPresenter but feeds a WorkListView with MyWorkResponse
 * items, taken from either the myJob or the myMvpJob endpoint. Both load methods send the status
 * filter given at construction and update one shared PageHelper. The page counter therefore
 * advances with whichever endpoint last succeeded.
 */
package com.melvoza.independence.module.management;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.evaluate.MyJobRequest;
import com.melvoza.independence.module.evaluate.MyWorkResponse;
import com.melvoza.independence.ui.contract.WorkListView;
import com.melvoza.independence.util.PageHelper;

import java.util.List;

public class MyWorkPresenter {
    private Http2request httpRequest;
    /**
     * Sign-up status ids sent as the filter by both load methods.
     */
    private List<Integer> state;
    private WorkListView view;
    private PageHelper pageHlep;
    private Context context;

    public MyWorkPresenter(List<Integer> state, WorkListView view, Context context) {
        this.state = state;
        this.view = view;
        this.context = context;
        pageHlep = new PageHelper();
        httpRequest = new Http2request(context);
    }

    /**
     * DowPull true is a refresh and false is a next-page load. The flag is inverted for getPage,
     * and loadOk records the page only in the success callback, so a failed request leaves the
     * paging state unchanged.
     */
    public void loadWork(final boolean DowPull) {
        final int loadPage = pageHlep.getPage(!DowPull);
        MyJobRequest request = new MyJobRequest();
        request.setPage(loadPage);
        request.setSign_up_statuses(state);
        httpRequest.myJob(request, new Http2Interface() {
            @Override
            public void ok(String response) {
                pageHlep.loadOk(loadPage, DowPull);
                List<MyWorkResponse> list = JSON.parseArray(response, MyWorkResponse.class);
                view.showWorkList(list, DowPull);
                // The direction decides which indicator closes: a refresh closes the top one, and
                // a load-more closes the bottom one with status 1.
                if (DowPull) {
                    view.closeUpProgress();
                } else {
                    view.closeDownProgress(1);
                }
            }

            @Override
            public void error(Context context, int code, String messages) {
                // Errors close both indicators whatever the direction. Code 444 keeps the
                // empty-data view hidden, and a toast shows only for a non-null message when the
                // code is not 401.
                view.closeUpProgress();
                view.closeDownProgress(2);
                if (code != 444) {
                    view.showNoData(true);
                }
                if (messages != null && code != 401) {
                    Toast.makeText(context, messages, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Differs from loadWork only in calling myMvpJob. Its reply is still parsed as MyWorkResponse,
     * so the view receives the same item type from both endpoints.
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
                List<MyWorkResponse> list = JSON.parseArray(response, MyWorkResponse.class);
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
                // Status 2 tells the view the bottom load failed, unlike the 1 sent after a
                // successful load-more.
                view.closeDownProgress(2);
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
