/*
 * Shows either an empty-data panel or a network-failure panel inside one RelativeLayout, picking
 * between them by whether the device reports a network connection. init inflates the base layout
 * and looks up its panels. The failure panel sits behind a ViewStubCompat and exists only after
 * setNetworkFailureView has inflated it. refreshView then toggles which panel shows. A tap on the
 * failure panel's reload view calls the AbnormalPageCallback given to setCallback, so the callback
 * should be set before that panel can be tapped.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.support.v7.widget.ViewStubCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.NetworkUtils;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AbnormalView extends RelativeLayout {

    private View rlAbnormalView;
    private View llNoData;
    /**
     * Null until setNetworkFailureView inflates the stub; the connected branch of refreshView
     * checks it for null before hiding it.
     */
    private View layoutNetworkFailure;
    /**
     * The stub has a parent only until its first inflate, after which it is detached and getParent
     * returns null.
     */
    private ViewStubCompat vscNetworkFailure;
    private AbnormalPageCallback callback;

    public AbnormalView(Context context) {
        super(context);
        init();
    }

    public AbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root puts the layout's children directly under the
        // AbnormalView, so the findViewById calls below can reach them.
        inflate(getContext(), R.layout.view_abnormal, this);
        rlAbnormalView = findViewById(R.id.rl_abnormal_view);
        llNoData = findViewById(R.id.ll_no_data);
        vscNetworkFailure = (ViewStubCompat) findViewById(R.id.vsc_network_failure);
    }

    public void refreshView() {
        // When connected, the no-data panel shows and the failure panel, if built, hides; when
        // offline, the failure panel shows and the no-data panel hides.
        if (NetworkUtils.isConnected(getContext())) {
            llNoData.setVisibility(View.VISIBLE);
            if (layoutNetworkFailure != null) {
                layoutNetworkFailure.setVisibility(View.GONE);
            }
        } else {
            layoutNetworkFailure.setVisibility(View.VISIBLE);
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only when connected does this fill the image and text found under rlAbnormalView with the
     * given resource and message, and hide llNoData; offline it changes nothing. Either way it
     * returns llNoData.
     */
    public View setEmptyView(int emptyRes, String errorMessage) {
        if (NetworkUtils.isConnected(getContext())) {
            llNoData.setVisibility(View.GONE);
            ImageView mEmptyImage = ((ImageView) rlAbnormalView.findViewById(R.id.emptyImage));
            mEmptyImage.setImageResource(emptyRes);
            TextView mEmptyText = ((TextView) rlAbnormalView.findViewById(R.id.emptyText));
            mEmptyText.setText(errorMessage);
        }
        return llNoData;
    }

    public View setNetworkFailureView() {
        // Uses the default network-failure drawable and string resource.
        return setNetworkFailureView(R.drawable.ic_error_network_failure, getResources().getString(R.string.error_network_failure));
    }

    public View setNetworkFailureView(int emptyRes, String errorMessage) {
        // Because the stub loses its parent on the first inflate, the panel is built and wired
        // once. Later calls skip this block and return the existing panel, so their image and
        // message are not applied.
        if (vscNetworkFailure.getParent() != null) {
            layoutNetworkFailure = vscNetworkFailure.inflate();
            // Starts hidden, so the panel appears only when refreshView shows it.
            layoutNetworkFailure.setVisibility(View.GONE);
            ImageView noNetWorkImage = ((ImageView) layoutNetworkFailure.findViewById(R.id.iv_network_failiure));
            noNetWorkImage.setImageResource(emptyRes);
            TextView reload = ((TextView) layoutNetworkFailure.findViewById(R.id.tv_error_message));
            reload.setText(errorMessage);
            layoutNetworkFailure.findViewById(R.id.tv_network_reload).setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The click goes straight to the callback from setCallback; the listener holds
                    // no other logic.
                    callback.refresh();
                }
            });
        }
        return layoutNetworkFailure;
    }

    public void setCallback(AbnormalPageCallback callback) {
        this.callback = callback;
    }

    public interface AbnormalPageCallback {

        void refresh();
    }
}
