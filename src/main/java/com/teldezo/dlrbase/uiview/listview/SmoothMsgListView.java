package com.teldezo.dlrbase.uiview.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.melvoza.independence.R;

/**
 * SmoothListView for a chat history: pulling down asks for older messages, so the header speaks of
 * messages and shows no refresh time. Its listener is the inherited
 * {@link SmoothListView.ISmoothListViewListener}, reachable as SmoothMsgListView.ISmoothListViewListener.
 */
public class SmoothMsgListView extends SmoothListView {

    public SmoothMsgListView(Context context) {
        super(context);
    }

    public SmoothMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothMsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String pullHint() {
        return getContext().getString(R.string.smooth_msg_pull_refresh);
    }

    @Override
    protected String releaseHint() {
        return getContext().getString(R.string.smooth_msg_release_refresh);
    }

    @Override
    protected boolean showRefreshTime() {
        return false;
    }
}
