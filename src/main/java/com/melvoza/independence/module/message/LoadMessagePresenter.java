package com.melvoza.independence.module.message;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.JobIdBean;
import com.teldezo.dlrbase.bean.msg.MsgBean;
import com.teldezo.dlrbase.bean.msg.SendMsgRqBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a job's consultation thread page by page (OLD /api/c/job/comments) and sends a new
 * question (/api/c/job/comment/create), reporting to the MessageViewInterface. type is the side
 * the thread is seen from (1 = the job seeker asking).
 */
public class LoadMessagePresenter {

    private final Activity mActivity;
    private final MessageViewInterface mView;
    private final int mType;
    private final int mJobId;
    /**
     * The last page loaded, 0-based; -1 before the first load.
     */
    private int mPage = -1;

    public LoadMessagePresenter(Activity activity, MessageViewInterface view, int type, int jobId) {
        mActivity = activity;
        mView = view;
        mType = type;
        mJobId = jobId;
    }

    public int getType() {
        return mType;
    }

    /**
     * loadMore false reloads the first page, true asks for the page after the last one loaded.
     */
    public void loadMsg(final boolean loadMore) {
        final int page = loadMore ? mPage + 1 : 0;
        CommentPageBean bean = new CommentPageBean();
        bean.setJob_id(mJobId);
        bean.page = page;
        new Http2request(mActivity).jobComments(bean, new Http2Interface() {
            @Override
            public void ok(String value) {
                List<MsgBean> list;
                try {
                    list = JSON.parseArray(value, MsgBean.class);
                } catch (Exception e) {
                    list = null;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                mPage = page;
                int replies = 0;
                for (MsgBean msgBean : list) {
                    if (msgBean.getFollows() == null) {
                        msgBean.setFollows(new ArrayList<MsgBean.FollowsBean>());
                    }
                    if (msgBean.getOwner() == null) {
                        msgBean.setOwner(new MsgBean.OwnerBean());
                    }
                    if (!msgBean.getFollows().isEmpty()) {
                        replies++;
                    }
                }
                mView.getMsg(replies, loadMore, list);
                stop(loadMore);
            }

            @Override
            public void error(Context context, int code, String message) {
                super.error(context, code, message);
                stop(loadMore);
            }
        });
    }

    private void stop(boolean loadMore) {
        if (loadMore) {
            mView.stopLoadMore();
        } else {
            mView.stopRefresh();
        }
    }

    /**
     * Sends one question. The send button stays closed while it is on its way; on success the
     * input is cleared and the thread reloaded from the first page.
     */
    public void cSendMsg(String content) {
        mView.sendBtnClose();
        SendMsgRqBean bean = new SendMsgRqBean();
        bean.setJob_id(mJobId);
        bean.setContent(content);
        new Http2request(mActivity).sendMsg(bean, new Http2Interface() {
            @Override
            public void ok(String value) {
                mView.sendBtnOpen(true);
                ToastUtil.show(mActivity, "发送成功");
                loadMsg(false);
            }

            @Override
            public void error(Context context, int code, String message) {
                mView.sendBtnOpen(false);
                super.error(context, code, message);
            }
        });
    }

    /**
     * The comments request: the job and the page wanted.
     */
    static class CommentPageBean extends JobIdBean {
        public int page;
    }
}
