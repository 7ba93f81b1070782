/*
 * One list page. newInstance packs the group index and its status ids into the arguments.
 * onCreateView reads them back, builds a MyWorkAdpter over the shared data list and a
 * MyWorkPresenter over the statuses, and loads the first page. Through the WorkListView callbacks,
 * showWorkList replaces the rows on a refresh or appends them on load-more, the two close methods
 * stop the pull indicators, and showNoData toggles the empty text. Tapping a row opens
 * ReportListActivity with that sign-up's ids.
 */
package com.melvoza.independence.module.management;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.evaluate.MyWorkResponse;
import com.melvoza.independence.module.management.complaint.ReportListActivity;
import com.melvoza.independence.ui.adapter.MyWorkAdpter;
import com.melvoza.independence.ui.contract.WorkListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the ordinary sign-up list: the sign-ups whose status is in one group of
 * job_categories. state is the index of that group; MyWorkAdpter shows the status tag only on
 * page 0 (all sign-ups).
 */
public class MyJobFragment extends BaseFragment implements WorkListView {
    private static final String STATE = "state";
    private static final String STATUSES = "statuses";

    private RefreshLayout refreshLayout;
    private ListView listView;
    private TextView noData;
    private MyWorkAdpter adapter;
    private MyWorkPresenter presenter;
    /**
     * The adapter and the row-click handler share this one list. It is only changed in place
     * (cleared or appended) and never replaced, so the adapter always sees the current rows.
     */
    private List<MyWorkResponse> data = new ArrayList<>();
    private int state;

    public static MyJobFragment newInstance(int state, List<Integer> statuses) {
        MyJobFragment fragment = new MyJobFragment();
        Bundle args = new Bundle();
        args.putInt(STATE, state);
        // The statuses are copied into an ArrayList because the Bundle stores only that type. A
        // null list would throw here.
        args.putIntegerArrayList(STATUSES, new ArrayList<>(statuses));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_job, container, false);
        // The arguments exist only when the fragment was made through newInstance.
        state = getArguments().getInt(STATE);
        List<Integer> statuses = getArguments().getIntegerArrayList(STATUSES);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listview);
        noData = (TextView) view.findViewById(R.id.nodata);

        adapter = new MyWorkAdpter(getActivity(), this, data, state);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is used directly as an index into data; this works because the
                // shown code adds no header views to the list.
                toTracking(data.get(position));
            }
        });

        presenter = new MyWorkPresenter(statuses, this, getActivity());
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // true asks for the first page, whose rows replace the list; false asks for the
                // next page, whose rows are appended.
                presenter.loadWork(true);
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                presenter.loadWork(false);
            }
        });
        // The first page is loaded as soon as the view is built, without waiting for a pull.
        presenter.loadWork(true);
        return view;
    }

    /**
     * Opens the tracking page of the sign-up (progress, history, contacts, complaint, address).
     */
    private void toTracking(MyWorkResponse bean) {
        Intent intent = new Intent(getActivity(), ReportListActivity.class);
        // The id is passed as a string, built by concatenation.
        intent.putExtra("jobId", "" + bean.getId());
        intent.putExtra("mvp", false);
        // When the sign-up has no extra, only jobId and mvp are sent. City and region are sent
        // only when the sign-up address is also present.
        if (bean.getExtra() != null) {
            intent.putExtra("batchId", bean.getExtra().batch_id);
            intent.putExtra("sign_up_status_id", bean.getExtra().getSign_up_status_id());
            if (bean.getExtra().getSign_up_job_address() != null) {
                intent.putExtra("cityId", bean.getExtra().getSign_up_job_address().getCity_id());
                intent.putExtra("regionId", bean.getExtra().getSign_up_job_address().getRegion_id());
            }
        }
        startActivity(intent);
    }

    /**
     * Reloads the first page; a no-op before the view exists.
     */
    public void onRefresh() {
        // presenter is created in onCreateView, so before that this does nothing.
        if (presenter != null) {
            presenter.loadWork(true);
        }
    }

    /**
     * ApplyForLeaveActivity is started from the adapter with request code 1 and answers 2 once the
     * application is sent; the list then shows the new status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void showNoData(boolean isNoData) {
        // The text shows only when the caller reports no data and the list is actually empty. For
        // example, an empty load-more after 10 rows keeps it hidden.
        noData.setVisibility(isNoData && data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeUpProgress() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void closeDownProgress(int countItem) {
        // countItem is not used here.
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showWorkList(List<MyWorkResponse> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops the old rows first. For example, 10 rows followed by a refresh that
            // returns 3 leaves 3, while a load-more that returns 3 leaves 13.
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Passing true leaves the choice to the list size, so the empty text appears exactly when
        // the list is empty after this update.
        showNoData(true);
    }
}
