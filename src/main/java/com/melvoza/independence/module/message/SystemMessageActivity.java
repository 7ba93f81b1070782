/*
 * Lists type-1 messages in a pull-to-refresh list with load-more, and stores the newest id it has
 * seen under a per-resume preference key. getMessage is the only loader: onRefresh and
 * onLoadMoreRequested set isRefresh and call it, and one MessageBean keeps the message_id cursor
 * between calls. Each request takes a sequence number from requestSeq, and a response is dropped
 * unless it belongs to the most recent request. This way a slow reply to an older request cannot
 * change the list or the loading state set by a newer one.
 */
package com.melvoza.independence.module.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.MessageBean;
import com.melvoza.independence.mode.response.MessageRespBean;
import com.melvoza.independence.module.message.adapter.SystemMessageAdapter;
import com.melvoza.independence.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends TitleBackActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    SystemMessageAdapter adapter;
    List<MessageRespBean> list = new ArrayList<>();
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Sent as the page field of every request; nothing in this class assigns it, so it stays 0.
     */
    int page;
    boolean isRefresh = true;
    Http2request http2request;
    @BindView(R.id.recycler_system)
    RecyclerView recyclerSystem;
    MessageBean requsestBean;
    ResumeBean resumeuserInfo;
    List<Integer> types = new ArrayList<>();
    /**
     * Counts the requests made by getMessage; only callbacks whose captured seq equals it are
     * applied.
     */
    int requestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        setBack();
        setTitle("系统消息");
        types.add(1);
        http2request = new Http2request(this);
        swipeLayout.setOnRefreshListener(this);
        adapter = new SystemMessageAdapter(this, list);
        recyclerSystem.setAdapter(adapter);
        recyclerSystem.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, recyclerSystem);
        resumeuserInfo = ResumeBean.getResume(this);
        // The first load runs in refresh mode because isRefresh starts true.
        getMessage();
    }

    private void getMessage() {
        if (requsestBean == null) {
            requsestBean = new MessageBean();
        }
        requsestBean.setPage(page);
        requsestBean.setTypes(types);
        if (isRefresh) {
            swipeLayout.setRefreshing(true);
            // A refresh restarts the cursor at -1 and pages "up".
            requsestBean.setMessage_id(-1L);
            requsestBean.setDirection("up");
        } else {
            requsestBean.setDirection("down");
        }
        // A cursor that is null or 0 is sent as -1.
        if (requsestBean.getMessage_id() == null || requsestBean.getMessage_id() == 0) {
            requsestBean.setMessage_id(-1L);//如果是0就取-1
        }
        // Incremented before sending. Example: two refreshes get seq 3 and 4; if the first reply
        // arrives after the second was sent, 3 != 4 and that reply is ignored.
        final int seq = ++requestSeq;
        http2request.getUnreadMessage(requsestBean, new Http2Interface() {
            @Override
            public void ok(String bean) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    HttpJsonBean<MessageRespBean> t = new HttpJsonBean<>(bean, MessageRespBean.class);
                    List<MessageRespBean> lists = t.getBeanList();
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                        if (lists != null && lists.size() > 0) {
                            adapter.setNewData(lists);
                            // The last item's id becomes the load-more cursor, and the first
                            // item's id is saved under the resume id followed by "system_news_id".
                            requsestBean.setMessage_id(lists.get(lists.size() - 1).getId());
                            PreferencesUtils.putLong(resumeuserInfo.getId() + "system_news_id", lists.get(0).getId());
                        }
                    } else {
                        requsestBean.setDirection("down");
                        // If lists is null, size() throws here and the catch ends load-more with
                        // loadMoreFail.
                        if (lists.size() == 0) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.addData(lists);
                            adapter.loadMoreComplete();
                            requsestBean.setMessage_id(lists.get(lists.size() - 1).getId());
                        }
                    }
                    adapter.setEnableLoadMore(true);
                } catch (Exception e) {
                    // Any exception still stops the spinner or fails the load-more state.
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void error(Context context, int error_code, String error_string) {
                // Errors from a superseded request are also dropped, so they show no toast.
                if (seq != requestSeq) {
                    return;
                }
                Toast.makeText(SystemMessageActivity.this, error_string, Toast.LENGTH_SHORT).show();
                if (isRefresh) {
                    adapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Load-more is switched off while a refresh runs; the callbacks turn it back on.
        adapter.setEnableLoadMore(false);
        getMessage();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getMessage();

    }
}
