package com.melvoza.independence.module.management.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.evaluate.MyJobRequest;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MvpStateBean;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the my-jobs tab host needs: the user's MVP state (header) and the MVP jobs the user is
 * on (check-in button).
 */
public class MvpWorkPresenter {
    private MvpWorkView view;
    private Context context;
    private Http2request httpRequest;

    public MvpWorkPresenter(MvpWorkView view, Context context) {
        this.view = view;
        this.context = context;
        httpRequest = new Http2request(context);
    }

    /**
     * Loads the first page of MVP sign-ups in the "on the job" group, the second entry of
     * job_mvp_categories (the same list AttendanceActivity offers to switch between). Without that
     * entry nothing is asked and the count stays unknown.
     */
    public void loadSignWorkCount() {
        List<List<Integer>> categories = MetaDataManager.getInstance(context).getJob_mvp_categories();
        if (categories == null || categories.size() < 2) {
            return;
        }
        MyJobRequest request = new MyJobRequest();
        request.setPage(0);
        request.setSign_up_statuses(categories.get(1));
        httpRequest.myMvpJob(request, new Http2Interface() {
            @Override
            public void ok(String response) {
                List<MyMvpWorkBean> list = JSON.parseArray(response, MyMvpWorkBean.class);
                view.signCount(list == null ? new ArrayList<MyMvpWorkBean>() : list);
            }

            @Override
            public void error(Context context, int code, String messages) {
                // A failed load leaves the count unknown, so the check-in button does nothing.
            }
        });
    }

    /**
     * Loads the user's MVP state, keeps it as MvpStateBean and hands its status id to the view.
     * A failed load hands over the error code, which never shows the MVP header.
     */
    public void loadStatus() {
        httpRequest.mvpState(new Http2Interface() {
            @Override
            public void ok(String response) {
                MvpStateBean bean = MvpStateBean.setInstance(response);
                if (bean == null) {
                    view.showStatus(-1, response);
                    return;
                }
                bean.save(response, context);
                view.showStatus(bean.new_status_id, response);
            }

            @Override
            public void error(Context context, int code, String messages) {
                view.showStatus(code, messages);
            }
        });
    }
}
