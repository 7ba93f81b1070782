/*
 * Loads pages of MVP jobs and feeds them to an EvaluateMvpSuccessPersenter. loadData takes the
 * page from PageHelper and filters by the third MVP category list when metadata has one. On
 * success it calls close first to end the refresh or load-more, records the page as loaded only if
 * it is non-empty, and then passes the rows to setData. On error only close runs, so the shown
 * rows stay as they were.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MvpWorkBean;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;

public class EvaluateMvpSuccessImp {
    private PageHelper pageHlep;
    public Http2request http2request;
    private Context context;
    private EvaluateMvpSuccessPersenter evaluateSuccessPreenter;
    public EvaluateMvpSuccessImp(Context context, EvaluateMvpSuccessPersenter evaluateSuccessPreenter) {
        this.context = context;
        this.evaluateSuccessPreenter = evaluateSuccessPreenter;
        pageHlep =new PageHelper();
        http2request=new Http2request(context);
    }
    public void loadData(final  Boolean isRefresh){
        // Unboxing a null isRefresh throws NullPointerException; a refresh asks the helper with
        // false, and a load-more asks with true.
        final int loadPage =pageHlep.getPage(!isRefresh);
        MyJobRequest jobRequest =new MyJobRequest();
        jobRequest.setPage(loadPage);
        // Without a third category list, the request carries no status filter.
        if (MetaDataManager.getInstance(context).getJob_mvp_categories().size() >= 3) {
            ArrayList<Integer> workings = (ArrayList<Integer>) MetaDataManager.getInstance(context).getJob_mvp_categories().get(2);
            jobRequest.setSign_up_statuses(workings);
        }
        jobRequest.setEvaluate_statu_id(1);
        http2request.myMvpJob(jobRequest, new Http2Interface() {
            @Override
            public void ok(String src) {
                evaluateSuccessPreenter.close(isRefresh);
                HttpJsonBean<MvpWorkBean>HttpJsonBean=new HttpJsonBean<>(src,MvpWorkBean.class);
                if (HttpJsonBean.getBeanList().size() != 0) {
                    pageHlep.loadOk(loadPage, isRefresh);
                }
                evaluateSuccessPreenter.setData((ArrayList<MvpWorkBean>) HttpJsonBean.getBeanList(),isRefresh);
            }
            @Override
            public void error(Context context, int code, String msg) {
                evaluateSuccessPreenter.close(isRefresh);
            }
        });
    }
    /**
     * 刷新是否可以加载
     */
    public void isMoreEnable(ArrayList<MvpWorkBean> showList, SmoothListView smoothListView) {
        // Load-more is offered only above ten rows: 10 rows disable it and 11 enable it.
        if (showList.size() > 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }
}
