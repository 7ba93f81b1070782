/*
 * Shows a paged list of merchant notifications in a pull-to-refresh RecyclerView. Each page is
 * fetched through Http2request.merchantNotice, and the shared pageNum field tells the callback
 * whether to replace the list or append to it. Pull-to-refresh and the first load start from page
 * 0, while scrolling to the end asks for the next page. Tapping a notice that has a result opens
 * BusinessNoticeActivity for a result. When that screen returns RESULT_OK, the list reloads from
 * page 0.
 */
package com.melvoza.independence.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.msg.BusinessBean;
import com.teldezo.dlrbase.bean.msg.NotificationsBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.ui.adapter.MessageBusinessAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessMessageActivity extends TitleBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Http2request http2request;
    List<BusinessBean> list = new ArrayList<>();

    private MessageBusinessAdapter businessAdapter;
    /**
     * Zero-based page index sent with each request. onRefresh and onActivityResult reset it to 0,
     * onLoadMoreRequested advances it before loading, and a failed load-more steps it back so the
     * same page is asked for again.
     */
    private int pageNum = 0;
    /**
     * Not sent with the request. It only judges the end of the list: a page shorter than this
     * means there are no more pages.
     */
    private int pageSize = 20;
    private final int REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        http2request = new Http2request(this);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
        setBack();
        setTitle("商家通知");
        businessAdapter = new MessageBusinessAdapter(R.layout.business_item, list);
        rvContent.setAdapter(businessAdapter);
        businessAdapter.setOnLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The clicked item is read from the adapter's data rather than from the field list,
        // because setNewData in the load callback swaps in a new list.
        businessAdapter.setOnItemClickListener((adapter, view, position) -> {
            BusinessBean bean = (BusinessBean) adapter.getData().get(position);
            // Notices without a result are not opened. This also keeps BusinessNoticeActivity's
            // comparison of the result with 2 from unboxing a null.
            if (bean.getResult() == null) {
                return;
            }
            Intent intent = new Intent(BusinessMessageActivity.this, BusinessNoticeActivity.class);
            intent.putExtra("notice", bean);
            startActivityForResult(intent, REQUEST_CODE);
        });

        swipeLayout.setOnRefreshListener(this);
        load(false);
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        load(false);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum = pageNum + 1;
        load(true);
    }

    private void load(boolean isClose) {
        NotificationsBean notificationsBean = new NotificationsBean();
        notificationsBean.setPage(pageNum);
        notificationsBean.setResults(new ArrayList<>());
        // Load-more passes true, so only a refresh or first load shows the swipe spinner; the
        // adapter's footer shows progress for later pages.
        if (!isClose) {
            swipeLayout.setRefreshing(true);
        }
        http2request.merchantNotice(notificationsBean, new Http2Interface() {
            @Override
            public void ok(String json) {
                HttpJsonBean<BusinessBean> bean = new HttpJsonBean<>(json, BusinessBean.class);
                List<BusinessBean> beanList = bean.getBeanList();
                // On page 0 the list is emptied before the new rows are added, the spinner is
                // stopped and load-more is re-enabled after any earlier end state.
                if (pageNum == 0) {
                    businessAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                    businessAdapter.setNewData(new ArrayList<>());
                }
                // A response with no list is treated as the end of the data, so no further
                // load-more is requested.
                if (beanList == null) {
                    businessAdapter.loadMoreEnd(true);
                    return;
                }

                // With pageSize 20, a page of 7 rows is added and ends the list, while a full page
                // of 20 keeps load-more active for page pageNum + 1.
                if (beanList.size() < pageSize) {
                    businessAdapter.addData(beanList);
                    businessAdapter.loadMoreEnd(true);
                } else {
                    businessAdapter.addData(beanList);
                    businessAdapter.loadMoreComplete();
                }
            }

            @Override
            public void error(Context c, int errorCode, String msg) {
                // The base Http2Interface error handling runs first; the rest only restores the
                // list state.
                super.error(c, errorCode, msg);
                // A failed first page just stops the spinner and leaves the old rows. A failed
                // later page undoes the increment, so a retry re-requests the same page.
                if (pageNum == 0) {
                    businessAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    pageNum = pageNum - 1;
                    businessAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BusinessNoticeActivity sets RESULT_OK after a notice is handled, so the whole list is
        // reloaded from page 0 to show its new state.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pageNum = 0;
            load(false);
        }
    }
}
