/*
 * Loads one page of enterprise evaluation entries for an InterViewPresenter and decides whether a
 * list view offers load-more. loadEvaluates asks PageHelper for the page number and sends it with
 * the id through Http2request, to either the organization endpoint or the plain enterprise
 * endpoint. Both callbacks call presenter.close first. On success the JSON is parsed into
 * EnterpriseListBean items and handed to setDada.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.evaluation.EnterpriseBean;
import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;

public class InterviewEvaluateImp {

    private Context context;
    private InterViewPresenter interViewPresenter;
    private PageHelper pageHlep;
    private Http2request http2request;
    /**
     * Set only by the three-argument constructor, so the endpoint choice holds for the object's
     * whole life.
     */
    boolean isOrganization = false; //默认非团队列表

    public InterviewEvaluateImp(Context context, InterViewPresenter presenter) {
        this.context = context;
        this.interViewPresenter = presenter;
        this.pageHlep = new PageHelper();
        http2request = new Http2request(context);
    }

    public InterviewEvaluateImp(Context context, InterViewPresenter presenter, boolean isOrganization) {
        this(context, presenter);
        this.isOrganization = isOrganization;
    }

    /**
     * 加载评价列表
     *
     * @param isRefresh 刷新和加载更多标记
     */
    public void loadEvaluates(final Boolean isRefresh, int enterprise_id) {
        // getPage gets true for load-more and false for refresh. The final page value is captured
        // so the callback reports this same page to loadOk.
        final int page = pageHlep.getPage(!isRefresh);
        EnterpriseBean bean = new EnterpriseBean();
        bean.enterprise_id = enterprise_id;

        bean.page = page;
        // In organization mode the same id is sent as both enterprise_id and organization_id.
        if(isOrganization){
            bean.organization_id = enterprise_id;
            http2request.loadOrganizationEnterpriseList(bean, new Http2Interface() {
                @Override
                public void ok(String result) {
                    interViewPresenter.close(isRefresh);
                    HttpJsonBean<EnterpriseListBean> bean = new HttpJsonBean<>(result, EnterpriseListBean.class);
                    // An empty page skips loadOk, so PageHelper is not told this page succeeded,
                    // but setDada still runs with the empty list.
                    if (bean.getBeanList().size() != 0)
                        pageHlep.loadOk(page, isRefresh);
                    interViewPresenter.setDada(isRefresh, (ArrayList)bean.getBeanList());

                }

                @Override
                public void error(Context context, int statusCode, String result) {
                    interViewPresenter.close(isRefresh);

                }
            });
        }else{
            http2request.loadEnterpriseList(bean, new Http2Interface() {
                @Override
                public void ok(String result) {
                    interViewPresenter.close(isRefresh);
                    HttpJsonBean<EnterpriseListBean> bean = new HttpJsonBean<>(result, EnterpriseListBean.class);
                    if (bean.getBeanList().size() != 0)
                        pageHlep.loadOk(page, isRefresh);
                    interViewPresenter.setDada(isRefresh, (ArrayList)bean.getBeanList());

                }

                @Override
                public void error(Context context, int statusCode, String result) {
                    interViewPresenter.close(isRefresh);

                }
            });
        }
    }

    /**
     * 列表超过10条时开启加载更多
     */
    public  void isMoreEnable(ArrayList<EnterpriseListBean> list, SmoothListView view) {
        // Strictly more than 10: a list of exactly 10 items leaves load-more off.
        if (list.size() > 10)
            view.setLoadMoreEnable(true);
        else
            view.setLoadMoreEnable(false);
    }

}
