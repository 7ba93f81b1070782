/*
 * Runs a chat screen with one service account: it pages stored messages from loadMessages into a
 * ListView, sends typed text with sendKfMessage, and reloads when a message reaches the
 * ImReceiver.Messager callback. loadMsg is the only loader. A false argument replaces the list
 * with the newest page and scrolls to the bottom, while pull-to-refresh passes true to add an
 * older page on top. PageHelper tracks the page number between those calls. After a successful
 * send, the activity reloads the conversation and saves a YuBaBean copy of the sent text on an IO
 * thread.
 */
package com.melvoza.independence.module.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.KefuMsgBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.msg.MainNewBean;
import com.teldezo.dlrbase.bean.msg.MsgContentBean;
import com.teldezo.dlrbase.bean.msg.SendKfMsgBean;
import com.teldezo.dlrbase.uiview.listview.SmoothMsgListView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.message.adapter.ServiceMessageAdapter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.receiver.ImReceiver;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.yunba.YuBaBean;
import com.melvoza.independence.yunba.YunBaSugarTool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ServiceMessageActivity extends TitleBackActivity implements ImReceiver.Messager, SmoothMsgListView.ISmoothListViewListener {
    EditText editText;
    ServiceMessageAdapter keFuAdapter;
    LinearLayout linearLayout;
    SmoothMsgListView listView;
    ImageView image;
    /**
     * Passed to keFuAdapter in onCreate; loadMsg changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<KefuMsgBean> list;

    private List<KefuMsgBean> paixu;
    /**
     * Blocks a second send while one is in flight. The request's result, success or error, clears it.
     */
    boolean isSending = false;
    /**
     * getPage(isMore) picks the page to request, and loadOk is told which page succeeded.
     */
    PageHelper simplePageHlep;
    Http2request http2request;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simplePageHlep = new PageHelper();
        http2request = new Http2request(this);
        setContentView(R.layout.activity_ke_fu);
        editText = (EditText) findViewById(R.id.editText);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        listView = (SmoothMsgListView) findViewById(R.id.listview);
        // The list's own load-more footer is off, so older pages come only through onRefresh.
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        image = (ImageView) findViewById(R.id.image);
        list = new ArrayList<>();
        keFuAdapter = new ServiceMessageAdapter(this, list);
        listView.setAdapter(keFuAdapter);
        setBack();
        setTitle("客服小独");

        // The first load replaces the list and shows the refresh indicator.
        loadMsg(false);
        ApplicationI.getInstance();
        // subscribe() with no callbacks starts the type-8 read and discards its result.
        YunBaSugarTool.read(8)
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadMsg(final boolean isMore) {
        // The page is taken before the request and captured, so loadOk records the page that was
        // actually asked for.
        final int page = simplePageHlep.getPage(isMore);
        PageBean bean = new PageBean();
        bean.setPage(page);
        if (!isMore) {
            listView.startRefresh();
        }
        http2request.loadMessages(bean, new Http2Interface() {
            @Override
            public void ok(String bean) {
                listView.stopRefresh();
                List<KefuMsgBean> beans = new HttpJsonBean<KefuMsgBean>(bean, KefuMsgBean.class).getBeanList();
                if (!isMore) {
                    list.clear();
                    // After a fresh load the view keeps scrolling to the bottom row; when older
                    // rows are loaded, auto-scroll is off so the user's position stays put.
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                }
                // Each item is inserted at index 0, so a page [a, b, c] ends up as c, b, a ahead
                // of the rows already shown.
                for (int i = 0; i < beans.size(); i++) {
                    list.add(0, beans.get(i));
                }
                simplePageHlep.loadOk(page, !isMore);
                // Stack direction is rechecked on every result, errors included, because it
                // depends on the current row count.
                setPaixu(list);
                keFuAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(Context context, int error_code, String error_string) {
                super.error(context, error_code, error_string);
                listView.stopRefresh();
                setPaixu(list);
            }
        });

    }


    public void sedMsg(View view) {
        if (isSending) {
            return;
        }
        // Runs of newlines collapse to one, so "a\n\n\nb" becomes "a\nb"; text made only of
        // newlines becomes "\n", which is not empty and is sent.
        final String content = editText.getText().toString().replaceAll("\n+", "\n");
        LogUtil.e("devlog", "4:" + content);
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendKfMsgBean bean = new SendKfMsgBean();
        // The recipient id comes from MetaDataManager.
        bean.setTo_id(MetaDataManager.getInstance(this).getAdmin_id_xiaokui());
        bean.setContent(content);
        // Set before the request; the grey icon marks the send as in flight, and both callbacks
        // restore the black icon.
        isSending = true;
        image.setImageResource(R.drawable.gary_feji);
        http2request.sendKfMessage(bean, new Http2Interface() {
            @Override
            public void ok(String result) {
                isSending = false;
                editText.setText("");
                image.setImageResource(R.drawable.black_feiji);
                // Reloads the newest page from the server instead of appending locally, then
                // records the sent text.
                loadMsg(false);
                saveSendMsg(bean);
            }

            @Override
            public void error(Context context, int error_code, String error_string) {
                super.error(context, error_code, error_string);
                isSending = false;
                image.setImageResource(R.drawable.black_feiji);
            }
        });
    }

    /**
     * Builds a local record marked read, of type 8, with the current time in whole seconds and the
     * sent text stored as the alert of a JSON-encoded MsgContentBean.
     */
    private void saveSendMsg(final SendKfMsgBean bean) {
        final YuBaBean yuBaBean = new YuBaBean();
        yuBaBean.setType(8);
        yuBaBean.setFrom_id(1);
        yuBaBean.setFrom_type(2);
        yuBaBean.setTime(System.currentTimeMillis() / 1000);//去掉毫秒
        yuBaBean.isRead = YuBaBean.READ;
        yuBaBean.resume_id = ResumeBean.getResume(this).getId();
        MsgContentBean contentBean = new MsgContentBean();
        contentBean.setAlert(bean.getContent());
        yuBaBean.setContent(JSON.toJSONString(contentBean));
        // save() runs on an IO thread; completion is delivered on the main thread, but nothing is
        // done with it.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                yuBaBean.save();
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    @Override
    public void findMainNewBean(MainNewBean mainNewBean) {
    }

    @Override
    public void onRefresh() {
        // In this list, a pull-down fetches the next older page, because older messages sit at the
        // top.
        loadMsg(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onMessage(YuBaBean bean) {
        // Each incoming message triggers a reload of the newest page, then marks type 8 as read
        // again.
        loadMsg(false);
        YunBaSugarTool.read(8).subscribe();
    }

    @Override
    public int[] messageType() {
        // Only type 8, the same value passed to read() and set by saveSendMsg.
        return new int[]{8};
    }

    @Override
    public void onUnRead(int count) {

    }


    // 消息少于3条时从顶部排列，否则从底部排列
    public void setPaixu(List<KefuMsgBean> empList) {
        if (empList.size() < 3) {
            listView.setStackFromBottom(false);
        } else {
            listView.setStackFromBottom(true);
        }
    }

}
