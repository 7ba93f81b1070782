package com.melvoza.independence.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Empty state for a list adapter: {@link #refresh()} returns a view that shows the no-data image and
 * text while the device is online and the network-failure view (with a reload button that calls the
 * {@link RefreshCallback}) while it is offline. The view is an {@link AbnormalView} sized to the
 * list's parent; each refresh() detaches it from wherever it was shown before, so it can be handed
 * to an adapter again.
 */
public class EmptyView {

    private final AbnormalView abnormalView;
    private int emptyRes;
    private String emptyText;
    private RefreshCallback refreshCallback;

    public EmptyView(Context context, ViewGroup parent) {
        abnormalView = new AbnormalView(context);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (parent != null && parent.getHeight() > 0) {
            height = parent.getHeight();
        }
        abnormalView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        abnormalView.setNetworkFailureView();
        abnormalView.setCallback(new AbnormalView.AbnormalPageCallback() {
            @Override
            public void refresh() {
                if (refreshCallback != null) {
                    refreshCallback.refresh();
                }
            }
        });
    }

    /** Image and text shown when the list is empty while online. */
    public void setEmptyView(int emptyRes, String emptyText) {
        this.emptyRes = emptyRes;
        this.emptyText = emptyText;
        abnormalView.setEmptyView(emptyRes, emptyText);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /** Brings the view up to date with the current connection and returns it, detached. */
    public AbnormalView refresh() {
        if (emptyText != null) {
            abnormalView.setEmptyView(emptyRes, emptyText);
        }
        abnormalView.refreshView();
        if (abnormalView.getParent() instanceof ViewGroup) {
            ((ViewGroup) abnormalView.getParent()).removeView(abnormalView);
        }
        return abnormalView;
    }

    /** Called by the reload button of the network-failure view. */
    public interface RefreshCallback {
        void refresh();
    }
}
