/*
 * Lists the user's job consultations in a SmoothListView and opens a thread on tap.
 * ConsultPresenter fetches pages: loadcomment(true) refreshes and loadcomment(false) loads more.
 * Results come back through setChat, and closeRefresh stops the matching indicator. After each
 * change isMoreEnable decides from the data whether load-more stays available. Tapping a row
 * zeroes its unread count and opens ConsultDetailActivity for that consultation's id.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.teldezo.dlrbase.bean.response.ConsultationBean;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.message.adapter.ConsultMessageAdapter;
import com.melvoza.independence.yunba.YunBaSugarTool;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class ConsultMessageActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, AdapterView.OnItemClickListener, ConsultationPresenterListener {
    private ConsultMessageAdapter adapter;
    private SmoothListView smoothListView;
    private ArrayList<ConsultationBean> data = new ArrayList<>();
    private ConsultPresenter consultationPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityconsultation);
        init();

        // Subscribes to YunBaSugarTool.read(6) once when the screen is created and discards its
        // result.
        YunBaSugarTool.read(6).subscribe();
    }

    private void init() {
        setBack();
        setTitle("咨询详情");

        smoothListView = (SmoothListView) findViewById(R.id.smoothlistview);
        smoothListView.setOnItemClickListener(this);
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        adapter = new ConsultMessageAdapter(this, data);
        smoothListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        consultationPresenter = new ConsultPresenter(this, this);
        // The refresh indicator is shown by hand because this first load does not come from a
        // pull.
        smoothListView.startRefresh();
        consultationPresenter.loadcomment(true);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 and the position one past the last item are not data rows and are ignored.
        // Other positions map to data index position - 1, so position 1 opens data[0].
        if (position == 0 || position == data.size() + 1) {
            return;
        }
        // The unread count is zeroed locally before the thread opens; onActivityResult redraws so
        // the change appears on return.
        data.get(position - 1).setUnread_comment_count(0);


        Intent intent = new Intent(this, ConsultDetailActivity.class);
        // The id is sent as a String under "jobId", which ConsultDetailActivity parses back to an
        // int.
        intent.putExtra("jobId", "" + data.get(position - 1).getId());
        startActivityForResult(intent, 101);

    }

    @Override
    public void onRefresh() {
        consultationPresenter.loadcomment(true);
    }

    @Override
    public void onLoadMore() {
        consultationPresenter.loadcomment(false);
    }


    @Override
    public void setChat(ArrayList<ConsultationBean> list, Boolean type) {
        // A refresh (type true) replaces the list, while a load-more (false) appends to it.
        if (type && data.size() != 0) {
            data.clear();
        }

        for (ConsultationBean bean : list) {
            data.add(bean);
            adapter.notifyDataSetChanged();
        }
        consultationPresenter.isMoreEnable(data, smoothListView);
    }

    @Override
    public void closeRefresh(Boolean type) {
        // The load-more state is re-checked against data whether the request succeeded or not.
        consultationPresenter.isMoreEnable(data, smoothListView);
        if (type) {
            smoothListView.stopRefresh();
        } else {
            smoothListView.stopLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 matches the request in onItemClick. Only a redraw is done, with no reload, so
        // the zeroed unread count shows.
        if (requestCode == 101) {
            adapter.notifyDataSetChanged();
        }
    }

}
