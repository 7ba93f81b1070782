/*
 * Loads pages of jobs for EvaluateSuccessActivity through Http2request.myJob and reports back
 * through EvaluateSuccessPreenter. On success it calls close first, marks the page loaded only if
 * it is non-empty, and then calls setData. The status filter is the fourth job category list when
 * metadata has at least four lists; otherwise the request has none.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;

public class EvaluateSuccessImp {
    private PageHelper pageHlep;
    public Http2request http2request;
    private Context context;
    private EvaluateSuccessPreenter evaluateSuccessPreenter;
    public EvaluateSuccessImp(Context context, EvaluateSuccessPreenter evaluateSuccessPreenter) {
        this.context = context;
        this.evaluateSuccessPreenter = evaluateSuccessPreenter;
        pageHlep =new PageHelper();
        http2request=new Http2request(context);
    }
    public void loadData(final  Boolean isRefresh){
        // Unboxing a null isRefresh throws NullPointerException; a refresh asks PageHelper with
        // false, and a load-more asks with true.
        final int loadPage =pageHlep.getPage(!isRefresh);
        MyJobRequest jobRequest =new MyJobRequest();
        jobRequest.setPage(loadPage);
        if (MetaDataManager.getInstance(context).getJob_categories().size() >= 4) {
            ArrayList<Integer> workings = (ArrayList<Integer>) MetaDataManager.getInstance(context).getJob_categories().get(3);
            jobRequest.setSign_up_statuses(workings);
        }
        jobRequest.setEvaluate_statu_id(1);
        http2request.myJob(jobRequest, new Http2Interface() {
            @Override
            public void ok(String src) {
                evaluateSuccessPreenter.close(isRefresh);
                HttpJsonBean<MyWorkResponse> myJobResBeanHttpJsonBean=new HttpJsonBean<>(src,MyWorkResponse.class);
                if (myJobResBeanHttpJsonBean.getBeanList().size() != 0) {
                    pageHlep.loadOk(loadPage, isRefresh);
                }
                evaluateSuccessPreenter.setData((ArrayList<MyWorkResponse>) myJobResBeanHttpJsonBean.getBeanList(),isRefresh);
            }
            @Override
            public void error(Context context, int code, String msg) {
                // On failure only the indicator stops, and the rows on screen stay unchanged.
                evaluateSuccessPreenter.close(isRefresh);
            }
        });
    }
    /**
     * 刷新是否可以加载
     */
    public void isMoreEnable(ArrayList<MyWorkResponse> showList, SmoothListView smoothListView) {
        // More than ten rows enable load-more; ten or fewer disable it.
        if (showList.size() > 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }
}
