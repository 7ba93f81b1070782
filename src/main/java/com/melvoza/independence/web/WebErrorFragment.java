/*
 * Shows the load-error layout with a button that asks the host WebActivity to rebuild its web
 * fragment.
 */
package com.melvoza.independence.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 网页加载失败时显示，点击按钮重新加载网页.
 */

public class WebErrorFragment extends BaseFragment{
    /**
     * Creates an instance with no arguments, the same as calling the constructor.
     */
    public static WebErrorFragment newInstance() {
        return new WebErrorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_erro,container,false);
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The host must be a WebActivity, since the cast below throws ClassCastException
                // otherwise; showWebFragment then replaces this fragment with a new WebFragment.
                VdsAgent.onClick(this, v);
                ((WebActivity) mActivity).showWebFragment();
            }
        });
        return view;
    }
}
