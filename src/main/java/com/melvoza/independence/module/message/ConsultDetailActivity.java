/*
 * Shows the message thread for one job consultation and sends new messages into it. The job id
 * arrives as a String extra and is parsed to an int, which both LoadMessagePresenter and the job
 * detail request use. Messages come back through the MessageViewInterface callbacks: getMsg fills
 * the shared msgs list behind ConsultDetailAdapter, and sendBtnClose and sendBtnOpen mark a send
 * in progress and its end. The job's details are fetched separately into mDetailsBean, and a click
 * opens the job detail route only once they have arrived.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.bean.msg.MsgBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.request.details.JobDetailRequest;
import com.melvoza.independence.module.message.adapter.ConsultDetailAdapter;
import com.melvoza.independence.module.work.JobDetailApi;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.Constants;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetailActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, MessageViewInterface, ConsultDetailAdapter.HuiFuCallBack, View.OnClickListener {
    ConsultDetailAdapter replyNewsAdapter;
    SmoothListView listView;
    EditText editText;
    LinearLayout linearLayout;
    LoadMessagePresenter loadMsgPresenter;
    /**
     * While true, sedMsg ignores further taps, so one message cannot be sent twice during a
     * request.
     */
    boolean isSending = false;
    ImageView image;
    private ArrayList<MsgBean> msgs;
    private int jobId;
    private DetailsBean mDetailsBean;
    /**
     * The same type value goes to both the adapter and the presenter.
     */
    private final int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        msgs = new ArrayList<>();
        Intent intent = getIntent();
        String jobIdStr = intent.getStringExtra("jobId");
        // Integer.parseInt throws NumberFormatException if "jobId" is missing or not numeric, so
        // callers must pass digits, as ConsultMessageActivity does.
        jobId = Integer.parseInt(jobIdStr);

        setContentView(R.layout.activity_send_msg);
        editText = (EditText) findViewById(R.id.editText);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        listView = (SmoothListView) findViewById(R.id.listview);
        // Refresh and load-more stay off until the first getMsg response turns them on.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        image = (ImageView) findViewById(R.id.image);

        replyNewsAdapter = new ConsultDetailAdapter(this, msgs, type);
        listView.setEmptyView(findViewById(R.id.nodata));
        loadMsgPresenter = new LoadMessagePresenter(this, this, type, jobId);
        listView.setAdapter(replyNewsAdapter);
        setFabuCallBack();
        // The first load is not a load-more, so its result replaces msgs.
        loadMsgPresenter.loadMsg(false);
        loadHeadData();

        setBack();
        setTitle("咨询详情");
        setPage(900);


    }

    private void loadHeadData() {
        JobDetailRequest jobDetailRequest = new JobDetailRequest();
        jobDetailRequest.setId(jobId);
        new JobDetailApi(this).postJobDetail(jobDetailRequest).execute(new HttpSuccessListener<DetailsBean>() {
            @Override
            public void onSuccess(DetailsBean result) {
                setHeadView(result);
            }
        });
    }

    public void setHeadView(DetailsBean detailsBean) {

        // Stored only for the click handler, which does nothing until this is set.
        this.mDetailsBean = detailsBean;

    }

    @Override
    public void onRefresh() {

        loadMsgPresenter.loadMsg(false);
    }

    @Override
    public void onLoadMore() {
        loadMsgPresenter.loadMsg(true);
    }

    @Override
    public void getMsg(int totalEnterpriseNewMessage, boolean loadMore, List<MsgBean> list) {
        // Pull-to-refresh is enabled once any response arrives.
        listView.setRefreshEnable(true);
        if (!loadMore) {
            msgs.clear();
            // Load-more is switched on only by a first page with more than 15 messages: 16 enables
            // it, and exactly 15 does not. Later load-more pages are appended without changing
            // this.
            if (list.size() > 15) {
                listView.setLoadMoreEnable(true);
            }
        }

        msgs.addAll(list);
        replyNewsAdapter.notifyDataSetChanged();


    }

    @Override
    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void sendBtnOpen(boolean deleteContent) {
        isSending = false;
        image.setImageResource(R.drawable.black_feiji);

        if (deleteContent) {
            editText.setText("");
        }
    }

    @Override
    public void sendBtnClose() {
        // Marks a send as in progress and shows the grey icon so sedMsg rejects taps.
        isSending = true;
        image.setImageResource(R.drawable.gary_feji);
    }

    @Override
    public void hideEditView() {
        linearLayout.setVisibility(View.GONE);
        // Hiding the input also drops the message chosen through onClick(MsgBean).
        selectBean = null;
    }

    @Override
    public void showEditView() {
        linearLayout.setVisibility(View.VISIBLE);
    }


    private void setFabuCallBack() {

    }

    public void sedMsg(View view) {
        if (isSending) {
            return;
        }
        setPoint(41);
        // Runs of newlines collapse into one, so "a\n\n\nb" is sent as "a\nb".
        String s = editText.getText().toString().replaceAll("\n+", "\n");
        LogUtil.e("dev", "4:" + s);
        // Empty text shows a toast and sends nothing. Text made of spaces only is not empty and is
        // still sent.
        if (TextUtils.isEmpty(s)) {
            Toast toast = Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        loadMsgPresenter.cSendMsg(s);
    }


    private MsgBean selectBean;

    @Override
    public void onClick(MsgBean data) {
        showEditView();
        // The tapped message is kept while the input is visible; hideEditView clears it.
        selectBean = data;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The region id defaults to 0 when no address is stored in Constants.usedAddress.
        Integer regionId = null;
        if (Constants.usedAddress != null) {
            regionId = Constants.usedAddress.getRegionId();
        }

        // Clicks before the job details have loaded are ignored.
        if (mDetailsBean == null) {
            return;
        }
        // 进入岗位详情
        Router.build(RouterUtils.ROUTER_JOB_DETAIL).with("jobId", jobId).with("isMvp", mDetailsBean.getExtra().is_mvp).with("regionId", regionId == null ? 0 : regionId).go(this);


    }
}
