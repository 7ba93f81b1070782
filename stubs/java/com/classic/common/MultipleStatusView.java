// Stand-in for MultipleStatusView (com.classic.common.MultipleStatusView), which no registry serves.
// A frame around the content views from XML that switches between the content, a loading view, an error
// view (tapping it calls the retry listener), an empty view and a no-network view. The status views are
// built in code.
package com.classic.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches a frame between its own children, which are the content, and status views that it
 * builds itself. Each status view is created on its first show and then kept, and showContent
 * hides only those built views. Unlike the library, which can inflate the status views from layout
 * attributes, this stub ignores the attributes and always builds plain centred views with fixed
 * text.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View noNetworkView;
    private final List<View> statusViews = new ArrayList<>();
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout box = centeredBox();
            box.addView(new ProgressBar(getContext()));
            loadingView = addStatusView(box);
        }
        switchTo(STATUS_LOADING, loadingView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStatusView(messageView("加载失败，点击重试"));
            errorView.setOnClickListener(retry);
        }
        switchTo(STATUS_ERROR, errorView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addStatusView(messageView("暂无数据"));
            emptyView.setOnClickListener(retry);
        }
        switchTo(STATUS_EMPTY, emptyView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = addStatusView(messageView("网络异常，点击重试"));
            noNetworkView.setOnClickListener(retry);
        }
        switchTo(STATUS_NO_NETWORK, noNetworkView);
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(statusViews.contains(child) ? View.GONE : View.VISIBLE);
        }
    }

    private final OnClickListener retry = v -> {
        if (onRetryClickListener != null) {
            onRetryClickListener.onClick(v);
        }
    };

    private void switchTo(int status, View shown) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    private View addStatusView(View view) {
        statusViews.add(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private LinearLayout centeredBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    private View messageView(String text) {
        LinearLayout box = centeredBox();
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        box.addView(tv);
        return box;
    }
}
