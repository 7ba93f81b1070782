package com.melvoza.independence.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.KefuMsgBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.msg.BusinessBean;
import com.teldezo.dlrbase.bean.msg.MainNewBean;
import com.teldezo.dlrbase.bean.msg.NotificationsBean;
import com.teldezo.dlrbase.bean.response.ConsultationBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.UnreadMessageBean;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.util.LoginUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab (tab 3) of MainActivity: one row per kind of message, each opening its list.
 * System messages (log type 1) and sign-up tracking (log type 2) show their unread count and
 * newest text from /api/c/messagelogcount; merchant notices count those still waiting for a
 * receipt (result 1); consultations add up the unread employer replies; the customer-service row
 * shows the newest chat line. Rows are reloaded whenever the tab is shown or resumed, so reading a
 * list clears its count on return.
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message-log types of the system and sign-up tracking rows.
     */
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_ENROLL = 2;

    private View rootView;
    private Row systemRow, enrollRow, businessRow, consultRow, serviceRow;
    private Http2request http2request;

    public NewsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // A clickable root keeps touches from reaching the hidden tabs behind this one.
        rootView.setClickable(true);
        http2request = new Http2request(getActivity());
        systemRow = new Row(R.id.rl_news_system, R.id.tv_news_system_content, R.id.tv_news_system_time, R.id.tv_news_system_unread);
        enrollRow = new Row(R.id.rl_news_enroll, R.id.tv_news_enroll_content, R.id.tv_news_enroll_time, R.id.tv_news_enroll_unread);
        businessRow = new Row(R.id.rl_news_business, R.id.tv_news_business_content, R.id.tv_news_business_time, R.id.tv_news_business_unread);
        consultRow = new Row(R.id.rl_news_consult, R.id.tv_news_consult_content, R.id.tv_news_consult_time, R.id.tv_news_consult_unread);
        serviceRow = new Row(R.id.rl_news_service, R.id.tv_news_service_content, R.id.tv_news_service_time, R.id.tv_news_service_unread);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Reloads every row and the tab badge. Logged out there are no messages: the rows are emptied.
     */
    public void refresh() {
        if (rootView == null) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            for (Row row : new Row[]{systemRow, enrollRow, businessRow, consultRow, serviceRow}) {
                row.show(null, 0, 0);
            }
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onUnRead(0);
            }
            return;
        }
        if (getActivity() instanceof MainActivity) {
            getUnreadMessage((MainActivity) getActivity());
        }
        loadBusiness();
        loadConsult();
        loadService();
    }

    /**
     * Asks the server how many messages of the activity's types are unread (one entry per type:
     * {type, unread, content, time}) and shows the tab badge through the activity's onUnRead; the
     * newest of all goes to findMainNewBean. When this fragment's view exists, the system and
     * sign-up rows are filled from the same answer. Only a logged-in user has messages, so nothing
     * is asked otherwise.
     */
    public void getUnreadMessage(final MainActivity activity) {
        if (!LoginUtils.isLogin()) {
            return;
        }
        UnreadMessageBean bean = new UnreadMessageBean();
        List<Integer> types = new ArrayList<>();
        for (int type : activity.messageType()) {
            types.add(type);
        }
        bean.setTypes(types);
        new Http2request(activity).getUnReadMessageCount(bean, new Http2Interface() {
            @Override
            public void ok(String value) {
                if (TextUtils.isEmpty(value) || activity.isFinishing()) {
                    return;
                }
                JSONArray list;
                try {
                    list = JSON.parseArray(value);
                } catch (Exception e) {
                    return;
                }
                if (list == null) {
                    return;
                }
                int unread = 0;
                MainNewBean newest = null;
                for (int i = 0; i < list.size(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    MainNewBean item = json.toJavaObject(MainNewBean.class);
                    unread += item.unread;
                    if (item.time > 0 && (newest == null || item.time > newest.time)) {
                        newest = item;
                    }
                    if (rootView != null) {
                        int type = json.getIntValue("type");
                        if (type == TYPE_SYSTEM) {
                            systemRow.show(item.content, item.time, item.unread);
                        } else if (type == TYPE_ENROLL) {
                            enrollRow.show(item.content, item.time, item.unread);
                        }
                    }
                }
                activity.onUnRead(unread);
                if (newest != null) {
                    activity.findMainNewBean(newest);
                }
            }

            @Override
            public void error(android.content.Context context, int code, String message) {
                // The badge stays as it was; a failed count is not worth a toast on the main screen.
            }
        });
    }

    /**
     * Newest merchant notice and the number still waiting for a receipt (result 1).
     */
    private void loadBusiness() {
        NotificationsBean bean = new NotificationsBean();
        bean.setPage(0);
        bean.setResults(new ArrayList<>());
        http2request.merchantNotice(bean, new Http2Interface() {
            @Override
            public void ok(String value) {
                List<BusinessBean> list = new HttpJsonBean<>(value, BusinessBean.class).getBeanList();
                int waiting = 0;
                for (BusinessBean item : list) {
                    if (item.getResult() != null && item.getResult() == 1) {
                        waiting++;
                    }
                }
                if (list.isEmpty()) {
                    businessRow.show(null, 0, 0);
                } else {
                    BusinessBean first = list.get(0);
                    businessRow.show(first.getContent(), first.getUpdate_at() == null ? 0 : first.getUpdate_at(), waiting);
                }
            }

            @Override
            public void error(android.content.Context context, int code, String message) {
            }
        });
    }

    /**
     * Newest consultation and the employer replies not yet read in all of them.
     */
    private void loadConsult() {
        http2request.loadloadcomment(new PageBean(0), new Http2Interface() {
            @Override
            public void ok(String value) {
                List<ConsultationBean> list = new HttpJsonBean<>(value, ConsultationBean.class).getBeanList();
                int unread = 0;
                for (ConsultationBean item : list) {
                    unread += item.getUnread_comment_count();
                }
                if (list.isEmpty()) {
                    consultRow.show(null, 0, 0);
                    return;
                }
                ConsultationBean first = list.get(0);
                String text = first.getTitle();
                long time = 0;
                if (first.getExtra() != null && first.getExtra().getLast_job_comment() != null) {
                    ConsultationBean.LastJobCommentBean last = first.getExtra().getLast_job_comment();
                    if (!TextUtils.isEmpty(last.getContent())) {
                        text = last.getContent();
                    }
                    time = last.getUpdate_at() == null ? 0 : last.getUpdate_at();
                }
                consultRow.show(text, time, unread);
            }

            @Override
            public void error(android.content.Context context, int code, String message) {
            }
        });
    }

    /**
     * Newest line of the customer-service chat.
     */
    private void loadService() {
        http2request.loadMessages(new PageBean(0), new Http2Interface() {
            @Override
            public void ok(String value) {
                List<KefuMsgBean> list = new HttpJsonBean<>(value, KefuMsgBean.class).getBeanList();
                if (list.isEmpty()) {
                    serviceRow.show(null, 0, 0);
                    return;
                }
                KefuMsgBean first = list.get(0);
                long time = 0;
                try {
                    time = Long.parseLong(first.create_at);
                } catch (Exception ignored) {
                    // no usable time: only the text is shown
                }
                serviceRow.show(first.content, time, 0);
            }

            @Override
            public void error(android.content.Context context, int code, String message) {
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Activity activity = getActivity();
        // Messages belong to an account: logged out, the log-in screen opens instead.
        if (activity == null || !LoginUtils.isLogin(activity)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_news_system) {
            startActivity(new Intent(activity, SystemMessageActivity.class));
        } else if (id == R.id.rl_news_enroll) {
            startActivity(new Intent(activity, RegistrationMessageActivity.class));
        } else if (id == R.id.rl_news_business) {
            startActivity(new Intent(activity, BusinessMessageActivity.class));
        } else if (id == R.id.rl_news_consult) {
            startActivity(new Intent(activity, ConsultMessageActivity.class));
        } else if (id == R.id.rl_news_service) {
            startActivity(new Intent(activity, ServiceMessageActivity.class));
        }
    }

    /**
     * The views of one row: newest text, its time and the unread badge.
     */
    private class Row {
        final TextView content;
        final TextView time;
        final TextView unread;

        Row(int rowId, int contentId, int timeId, int unreadId) {
            rootView.findViewById(rowId).setOnClickListener(NewsFragment.this);
            content = (TextView) rootView.findViewById(contentId);
            time = (TextView) rootView.findViewById(timeId);
            unread = (TextView) rootView.findViewById(unreadId);
        }

        /**
         * text null shows "暂无消息"; time 0 shows no time; a count of 0 hides the badge, counts
         * above 99 show "99+".
         */
        void show(String text, long seconds, int count) {
            content.setText(TextUtils.isEmpty(text) ? "暂无消息" : text);
            time.setText(seconds > 0 ? TimeUtil.differTimeToString(seconds) : "");
            if (count > 0) {
                unread.setVisibility(View.VISIBLE);
                unread.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                unread.setVisibility(View.GONE);
            }
        }
    }
}
