/*
 * Full-screen popup that lists job beans and lets the user pick one. setData appends beans to the
 * list the PpJobAdapter was built on, and nothing here clears that list, so each call adds to what
 * is already shown. A row tap reports the bean to the OnItemClickListener, moves the selection
 * flag onto it and dismisses the popup; scrolling to the last row asks the same listener to load
 * more. A tap on the ll layout also dismisses it.
 */
package com.melvoza.independence.module.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvoza.independence.R;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PpWindowJob extends PopupWindow {
    private View view;
    private List<MyMvpWorkBean> list = new ArrayList<>();
    private PpJobAdapter ppJobAdapter;
    ListView listView;
    /**
     * May be null; every use below is null-checked before calling it.
     */
    public OnItemClickListener onItemClickListener;

    public PpWindowJob(final Context context, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        view = LayoutInflater.from(context).inflate(R.layout.pp_address_layout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll);
        listView = (ListView) view.findViewById(R.id.listView);
        ppJobAdapter = new PpJobAdapter(context, list);
        listView.setAdapter(ppJobAdapter);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // No header views are added to this ListView, so position indexes list directly.
                MyMvpWorkBean addressBean = list.get(position);
                // The listener gets the bean before its isSelect flag is set, so it cannot rely on
                // that flag yet.
                if (PpWindowJob.this.onItemClickListener != null) {
                    PpWindowJob.this.onItemClickListener.onItemClick(addressBean);
                }
                // All flags are cleared first so that at most one bean is marked after the tap.
                for (MyMvpWorkBean stringBean : list) {
                    stringBean.isSelect = false;
                }
                addressBean.isSelect = true;
                ppJobAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last row is in view, e.g. first 5 + visible 5 >= total 10; the
                // total of 0 check stops an empty list from asking for more on its first layout.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                    if (PpWindowJob.this.onItemClickListener != null) {
                        PpWindowJob.this.onItemClickListener.load();
                    }
                }
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes touches and key events, so the back key can dismiss it.
        this.setFocusable(true);
        // Alpha 200 of 255 gives a mostly opaque gray backdrop behind the list.
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 66, 66, 66)));

    }

    public interface OnItemClickListener {
        void onItemClick(MyMvpWorkBean address);

        void load();

    }

    /**
     * Appends rather than replaces, so the caller passes only the new page of beans.
     */
    public void setData(List<MyMvpWorkBean> data) {
        for (MyMvpWorkBean myMvpWorkBean : data) {
            list.add(myMvpWorkBean);
            ppJobAdapter.notifyDataSetChanged();
        }
    }
}
