package com.melvoza.independence.module.message;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.response.ConsultationBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;

/**
 * Loads the jobs the user asked about (/api/c/commented/jobs) page by page for the consultation
 * list and hands each page to the listener.
 */
public class ConsultPresenter {
    /**
     * Rows the server sends per page.
     */
    private static final int PAGE_SIZE = 20;
    private Context context;
    private ConsultationPresenterListener listener;
    private Http2request http2request;
    private PageHelper pageHelper = new PageHelper();

    public ConsultPresenter(Context context, ConsultationPresenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.http2request = new Http2request(context);
    }

    /**
     * isRefresh true loads page 0 and replaces the list; false loads the next page and appends.
     * The page advances only after a successful load.
     */
    public void loadcomment(final boolean isRefresh) {
        PageBean bean = new PageBean(pageHelper.getNum(isRefresh));
        http2request.loadloadcomment(bean, new Http2Interface() {
            @Override
            public void ok(String value) {
                listener.closeRefresh(isRefresh);
                HttpJsonBean<ConsultationBean> json = new HttpJsonBean<>(value, ConsultationBean.class);
                ArrayList<ConsultationBean> list = new ArrayList<>(json.getBeanList());
                pageHelper.loaded(isRefresh);
                listener.setChat(list, isRefresh);
            }

            @Override
            public void error(Context c, int code, String message) {
                super.error(c, code, message);
                listener.closeRefresh(isRefresh);
            }
        });
    }

    /**
     * Load-more is offered only while every page so far came full (PAGE_SIZE rows each): 20 or 40
     * rows may have more behind them, 25 rows are all there is.
     */
    public void isMoreEnable(ArrayList<ConsultationBean> data, SmoothListView smoothListView) {
        if (data.size() > 0 && data.size() % PAGE_SIZE == 0) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }
}
