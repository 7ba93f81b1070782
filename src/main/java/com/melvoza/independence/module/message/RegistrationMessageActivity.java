/*
 * Shows a paged list of type-2 messages fetched with getUnreadMessage, and opens
 * ReportListActivity when an item is tapped. onCreate binds the views, wires the adapter and sends
 * the first request. onRefresh and onLoadMoreRequested set isRefresh and then call getMessage,
 * which reuses one MessageBean on every call. That bean carries a message_id cursor: a refresh
 * resets it to -1 with direction "up", and each non-empty page moves it to the id of the last item
 * received, so the next load-more asks "down" from there. The callbacks read isRefresh when the
 * response arrives to decide which UI state to finish.
 */
package com.melvoza.independence.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.melvoza.independence.module.management.complaint.ReportListActivity;
import com.melvoza.independence.module.message.adapter.RegistrationMessageAdapter;
import com.melvoza.independence.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class RegistrationMessageActivity extends TitleBackActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RegistrationMessageAdapter adapter;
    List<MessageRespBean> list = new ArrayList<>();
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    int page;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; getMessage and both of
     * its callbacks branch on it.
     */
    boolean isRefresh = true;
    Http2request http2request;
    @BindView(R.id.recycler_system)
    RecyclerView recyclerSystem;
    /**
     * Created on the first getMessage call and then kept, so the cursor set by one response is
     * sent with the next request.
     */
    MessageBean requsestBean;
    ResumeBean resumeuserInfo;
    /**
     * Types sent with every request; onCreate adds 2 once, so the list holds [2].
     */
    List<Integer> types = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        // Must follow setContentView so that swipeLayout and recyclerSystem are found in the
        // inflated layout before the lines below use them.
        ButterKnife.bind(this);
        types.add(2);
        setBack();
        setTitle("报名追踪");
        http2request = new Http2request(this);
        swipeLayout.setOnRefreshListener(this);
        adapter = new RegistrationMessageAdapter(this, list);
        recyclerSystem.setAdapter(adapter);
        recyclerSystem.setLayoutManager(new LinearLayoutManager(this));
        // Makes the adapter call onLoadMoreRequested when recyclerSystem is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerSystem);
        // Read before getMessage because the success callback builds a preferences key from this
        // resume's id.
        resumeuserInfo = ResumeBean.getResume(this);
        getMessage();

        //item 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageRespBean messageRespBean = (MessageRespBean) adapter.getItem(position);
                Intent intent = new Intent(RegistrationMessageActivity.this, ReportListActivity.class);
                // Content and parameters are checked separately, so the target may receive jobId,
                // cityId, both or neither.
                if (messageRespBean.getContent() != null) {
                    // Appending "" turns the job id into a String extra, while cityId goes in with
                    // whatever type getCity_id returns.
                    intent.putExtra("jobId", messageRespBean.getContent().getJob_id() + "");
                }
                if (messageRespBean.getParameters() != null) {
                    intent.putExtra("cityId", messageRespBean.getParameters().getCity_id());
                }
                startActivity(intent);
            }
        });

    }

    private void getMessage() {
        if (requsestBean == null) {
            requsestBean = new MessageBean();
        }
        requsestBean.setTypes(types);
        if (isRefresh) {
            // A refresh always restarts from cursor -1, dropping any position reached by
            // load-more.
            requsestBean.setMessage_id(-1L);
            requsestBean.setDirection("up");
            swipeLayout.setRefreshing(true);
        } else {
            requsestBean.setDirection("down");
        }
        // A cursor that is null or 0 is sent as -1.
        if (requsestBean.getMessage_id() == null || requsestBean.getMessage_id() == 0) {
            requsestBean.setMessage_id(-1L);//如果是0就取-1
        }
        http2request.getUnreadMessage(requsestBean, new Http2Interface() {

            @Override
            public void ok(String bean) {
                try {
                    HttpJsonBean<MessageRespBean> t = new HttpJsonBean<>(bean, MessageRespBean.class);
                    List<MessageRespBean> lists = t.getBeanList();
                    // isRefresh is read at response time, not at send time, so the branch follows
                    // the mode that was last set.
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                        // An empty refresh leaves the current rows on screen and the cursor at -1.
                        if (lists != null && lists.size() > 0) {
                            adapter.setNewData(lists);
                            // Example: items with ids 50, 49, 48 arrive in that order; the cursor
                            // becomes 48 and 50 is stored under the resume id followed by
                            // "enroll_news_id".
                            requsestBean.setMessage_id(lists.get(lists.size() - 1).getId());
                            PreferencesUtils.putLong(resumeuserInfo.getId() + "enroll_news_id", lists.get(0).getId());
                        }
                    } else {
                        requsestBean.setDirection("down");
                        // If lists is null, size() throws here and the catch below ends load-more
                        // with loadMoreFail.
                        if (lists.size() == 0) {
                            // No items means no further pages; passing true asks the adapter to
                            // hide its end-of-list view.
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.addData(lists);
                            adapter.loadMoreComplete();
                            requsestBean.setMessage_id(lists.get(lists.size() - 1).getId());
                        }
                    }
                    adapter.setEnableLoadMore(true);
                } catch (Exception e) {
                    // A parse or UI exception still stops the spinner or fails the load-more
                    // state, so the list is not left waiting.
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
                // Shows the server's error text, then finishes the same way as the catch above.
                Toast.makeText(RegistrationMessageActivity.this, error_string, Toast.LENGTH_SHORT).show();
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
        // Load-more is switched off while a refresh runs; the success and error paths turn it back
        // on.
        adapter.setEnableLoadMore(false);
        getMessage();
    }


    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getMessage();
    }
}
