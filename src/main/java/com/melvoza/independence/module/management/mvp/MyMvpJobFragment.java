package com.melvoza.independence.module.management.mvp;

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
import com.melvoza.independence.module.management.MyMvpWorkAdapter;
import com.melvoza.independence.module.management.MyMvpWorkPresenter;
import com.melvoza.independence.module.management.complaint.ReportListActivity;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.ui.contract.MvpWorkListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the MVP job list: the MVP sign-ups whose status is in one group of
 * job_mvp_categories. Its adapter asks it for the housekeeper contacts (requestContactList,
 * popwindow of BaseFragment) and starts the resign page through it.
 */
public class MyMvpJobFragment extends BaseFragment implements MvpWorkListView {
    private static final String STATUSES = "statuses";

    private RefreshLayout refreshLayout;
    private ListView listView;
    private TextView noData;
    private MyMvpWorkAdapter adapter;
    private MyMvpWorkPresenter presenter;
    private List<MyMvpWorkBean> data = new ArrayList<>();

    public static MyMvpJobFragment newInstance(List<Integer> statuses) {
        MyMvpJobFragment fragment = new MyMvpJobFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(STATUSES, new ArrayList<>(statuses));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_job, container, false);
        List<Integer> statuses = getArguments().getIntegerArrayList(STATUSES);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listview);
        noData = (TextView) view.findViewById(R.id.nodata);

        adapter = new MyMvpWorkAdapter(getActivity(), this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                toTracking(data.get(position));
            }
        });
        // The contact list the adapter's "联系管家" asks for arrives through this observer.
        contactDataListener();

        presenter = new MyMvpWorkPresenter(statuses, this, getActivity());
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.loadMvpWork(true);
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                presenter.loadMvpWork(false);
            }
        });
        presenter.loadMvpWork(true);
        return view;
    }

    /**
     * Opens the tracking page of the MVP sign-up.
     */
    private void toTracking(MyMvpWorkBean bean) {
        Intent intent = new Intent(getActivity(), ReportListActivity.class);
        intent.putExtra("jobId", "" + bean.getId());
        intent.putExtra("mvp", true);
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
        if (presenter != null) {
            presenter.loadMvpWork(true);
        }
    }

    /**
     * The adapter starts ApplyForLeaveActivity through this fragment with request code 1; it
     * answers 2 once the application is sent.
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
        noData.setVisibility(isNoData && data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeUpProgress() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void closeDownProgress(int countItem) {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showWorkList(List<MyMvpWorkBean> list, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        showNoData(true);
    }
}
