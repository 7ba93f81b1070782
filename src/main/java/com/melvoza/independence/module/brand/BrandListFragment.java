/*
 * Shows the brand list for one organization type in a pull-to-refresh SmoothListView. onCreateView
 * reads the type id from the "state" argument, builds a BrandPresenter and asks for the first
 * page. The presenter answers through showBrandWork, which replaces or appends into the list the
 * adapter wraps and then decides whether load-more is enabled. Pulling to refresh asks for the
 * first page again, and loading more asks for the next page.
 */
package com.melvoza.independence.module.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.teldezo.dlrbase.event.EventBase;
import com.teldezo.dlrbase.event.UIRefreshEvent;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandListFragment extends BaseFragment implements BrandPresenterImp, SmoothListView.ISmoothListViewListener, AdapterView.OnItemClickListener {
    View view;
    BrandPresenter presenter;
    SmoothListView listView;
    /**
     * Organization type id taken from the "state" argument, defaulting to 0.
     */
    private int t = 0;
    private List<BrandInfoResponse> list;
    private BrandListAdapter adapter;

    public static BrandListFragment newInstance(Bundle args) {
        BrandListFragment fragment = new BrandListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        t = getArguments().getInt("state",0);
        view = inflater.inflate(R.layout.fragment_brand_list, null);
        presenter = new BrandPresenter(this, getActivity());
        listView = (SmoothListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        // Shows the refreshing state until showBrandWork calls stopRefresh.
        listView.startRefresh();
        list = new ArrayList<>();
        // The adapter wraps this.list, and showBrandWork changes that same instance in place and notifies it.
        listView.setAdapter(adapter = new BrandListAdapter(getActivity(), list));
        // isMore false makes the presenter reply with isRefresh true, so the list is replaced.
        presenter.getBrandWork(t, false);
        return view;
    }


    @Override
    public void showBrandWork(List<BrandInfoResponse> list, boolean isRefresh) {
        // Both indicators are stopped, whichever request produced this result.
        listView.stopLoadMore();
        listView.stopRefresh();
        // A UIRefreshEvent is posted to EventBus on every delivered page.
        EventBus.getDefault().post(EventBase.instance(UIRefreshEvent.class));
        if(isRefresh){
            this.list.clear();
        }
        for (int i = 0; i <list.size(); i++) {
            this.list.add(list.get(i));
        }
        adapter.notifyDataSetChanged();
        // Load-more is enabled only when more than 20 items are held; exactly 20 keeps it off.
        if (this.list.size() > 20) {
            listView.setLoadMoreEnable(true);
        } else {
            listView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        presenter.getBrandWork(t, false);
    }

    @Override
    public void onLoadMore() {
        // isMore true requests the next page, and the reply is appended.
        presenter.getBrandWork(t, true);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks are only reported to VdsAgent; opening a brand is handled by the row's image
        // in BrandListAdapter.
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
