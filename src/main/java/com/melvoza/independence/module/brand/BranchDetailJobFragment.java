/*
 * Shows a paged list of jobs for one brand and narrows it with three popups anchored under the
 * host BrandDetailActivity's header: region, dates, and a screen panel of sex and order. Each
 * filter action sets page to 0 and calls loadWorks, which builds a fresh JobsRequestBean from the
 * shared filter fields (regionId, jobDates and the presenter's gender and order ids) plus brandId
 * and location. Replies replace the list on page 0 and are appended otherwise. A sequence counter
 * drops replies from requests that a newer one has superseded. Before onCreateView has run,
 * setBrandId only stores the id into the arguments for init to pick up.
 */
package com.melvoza.independence.module.brand;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenenyu.router.Router;
import com.classic.common.MultipleStatusView;
import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.support.ItemClickSupport;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.home.screen.ScreenPresenterImp;
import com.melvoza.independence.module.home.screen.ScreenView;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.my_calendar.MoreSelectBlock;
import com.melvoza.independence.my_calendar.MoreSelectCalendar;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.adapter.CityAdapter;
import com.melvoza.independence.ui.adapter.home.CtypeListAdapter;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.FastClickUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.view.DropDownMenu;
import com.melvoza.independence.view.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements ScreenView so the presenter can push region items through addDataInfo, and
 * RequestLoadMoreListener so the adapter asks for the next page when the end of the list is
 * reached.
 */
public class BranchDetailJobFragment extends BaseFragment implements ScreenView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_branch_job)
    RecyclerView recyclerBranchJob;
    @BindView(R.id.job_multiplestatusview)
    MultipleStatusView multiplestatusview;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    BrandDetailJobAdapter adapter;
    /**
     * Backing list handed to the adapter in init; the adapter's setNewData and addData decide what
     * is shown.
     */
    List<HomeBean> listData = new ArrayList<>();
    int storeId;
    int brandId;
    Http2request http2request;
    DropDownMenu filterView;
    RecyclerView cityView, paixusView;
    View timeView;
    CityAdapter cityAdapter, paixusAdapter;
    List<BaseSelectIdNameBean> address = new ArrayList<>();
    List<BaseSelectIdNameBean> paixus = new ArrayList<>();
    /**
     * Next page to request; 0 means a fresh first page that replaces the list instead of appending
     * to it.
     */
    int page;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Default tab titles (region, time, sort), put back when the entry at index 0 of a selector
     * list is picked.
     */
    private String headers[] = {"地区", "时间", "排序"};
    /**
     * Filled by the list-based region, time and sort selectors built in initCityValue,
     * initTimeValue and initPaixusValue.
     */
    private JobsRequestBean requsestBean = new JobsRequestBean();
    private View view;
    private MoreSelectCalendar calendar;
    private ArrayList<IdNameBean> addressData = new ArrayList<>();
    private CtypeListAdapter mCitypeListAdapter;
    private PopupWindow mCityPopupWindow;
    private PopupWindow mDatePopupWindow;
    private PopupWindow screenPopupWindow;
    private int lyNum = 0; //lyNum=2表示地区选择
    private FlowLayout flSex;
    private FlowLayout flOrder;
    private ScreenPresenterImp screenPresenterImp;
    /**
     * -1 means all regions; set by the region grid and passed to every filtered load and every
     * load-more.
     */
    private int regionId = -1;
    /**
     * An empty list means no date filter; loadWorks skips both null and empty lists.
     */
    private List<Long> jobDates = new ArrayList<>();
    /**
     * Region cell clicked last; it is disabled when another cell is clicked.
     */
    private View currentCheckBox;
    /**
     * 地区
     */
    public static final int DIQU = 1;
    /**
     * Code for the date popup in showWindow; PAIXU opens the screen popup that holds the sex and
     * order filters.
     */
    public static final int SHIJIAN = 2;
    public static final int PAIXU = 3;
    private int type = DIQU;
    /**
     * MVP flag read from the arguments and sent in the extra part of every request.
     */
    private int isMvp;
    /**
     * Popup opened last through showWindow; it is dismissed when a different one is requested.
     */
    private PopupWindow currentPopupWindow;
    /**
     * Incremented by every loadWorks call; only the reply carrying the latest value is applied.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then bound by ButterKnife so that init can use
        // recyclerBranchJob and multiplestatusview.
        View view = inflater.inflate(R.layout.fragment_brand_detail_job, null);
        ButterKnife.bind(this, view);
        http2request = new Http2request(getActivity());
        // init runs first and may already start a load from the arguments; initDropDownMenuValue
        // then builds the presenter and popups that later loads read filter ids from.
        init(inflater);
        initDropDownMenuValue();
        return view;
    }

    /**
     * Reloads from the first page with every filter cleared.
     */
    public void setBrandId(int brandId) {
        this.brandId = brandId;
        // adapter is only assigned in init, so null here means onCreateView has not run;
        // getArguments() must be non-null on this path or the call throws.
        if (adapter == null) {
            // The view is not made yet: init loads with the brand id from the arguments.
            getArguments().putInt("brand_id", brandId);
            return;
        }
        // Clears the shared filter fields so that later load-more calls are unfiltered too; the
        // first load itself passes -1 and null explicitly through loadWorks().
        page = 0;
        regionId = -1;
        jobDates = new ArrayList<>();
        screenPresenterImp.resetSexData();
        screenPresenterImp.resetOrderData();
        loadWorks();
    }

    /**
     * Toggles the popup for the given code: a different popup already open is dismissed first,
     * then the requested one closes if it is showing or opens under adjustView. For example, with
     * the region popup open, SHIJIAN dismisses it and shows the date popup. lyNum becomes 2 only
     * when the region popup opens, and the grid click checks that value before applying a region.
     */
    public void showWindow(int type, View adjustView) {
        switch (type) {
            case DIQU:
                if (currentPopupWindow != null && currentPopupWindow != mCityPopupWindow)
                    currentPopupWindow.dismiss();
                currentPopupWindow = mCityPopupWindow;
                if (mCityPopupWindow.isShowing()) {
                    mCityPopupWindow.dismiss();
                } else {
                    showCity(adjustView, 2);
                    lyNum = 2;
                }
                break;
            case SHIJIAN:
                if (currentPopupWindow != null && currentPopupWindow != mDatePopupWindow)
                    currentPopupWindow.dismiss();
                currentPopupWindow = mDatePopupWindow;
                if (mDatePopupWindow.isShowing()) {
                    mDatePopupWindow.dismiss();
                } else {
                    showtime(adjustView, 3);
                }
                break;
            case PAIXU:
                if (currentPopupWindow != null && currentPopupWindow != screenPopupWindow)
                    currentPopupWindow.dismiss();
                currentPopupWindow = screenPopupWindow;
                if (screenPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                } else {
                    showscreen(adjustView, 4);
                }
                break;
        }

    }

    /**
     * 选择地区
     */
    private void showCity(View view, int type) {
        // Casts the host to BrandDetailActivity, so this fragment only works inside it; the
        // presenter gets the type code (2, 3 or 4 on opening, 0 from the dismiss listeners) and
        // the host's three header labels.
        screenPresenterImp.onclick(type, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        showAsDropDown(mCityPopupWindow, view);
    }

    private void showscreen(View view, int type) {
        screenPresenterImp.onclick(type, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        showAsDropDown(screenPopupWindow, view);
    }

    private void showtime(View view, int type) {
        screenPresenterImp.onclick(type, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        showAsDropDown(mDatePopupWindow, view);
    }

    public void showAsDropDown(PopupWindow popupWindow, View view) {
        // From API 24 on, the height is recomputed as screen height minus the anchor's visible
        // bottom, for example 1920 − 400 = 1520 pixels, so the window fills the space below the
        // anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(view);
        // The same show call is also reported to VdsAgent.
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    private void init(LayoutInflater inflater) {
        recyclerBranchJob.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BrandDetailJobAdapter(getActivity(), listData);
        recyclerBranchJob.setAdapter(adapter);
        filterView = (DropDownMenu) inflater.inflate(R.layout.layout_brand_details_head, null, false);

        adapter.setOnLoadMoreListener(this, recyclerBranchJob);
        // Nested scrolling is off, so the list scrolls with the enclosing NestedScrollView rather
        // than on its own.
        recyclerBranchJob.setNestedScrollingEnabled(false);
        // A tapped row opens the job detail route with the job id, batch id and MVP flag, plus the
        // region of Constants.usedAddress, or 0 when no address is stored.
        ItemClickSupport.addTo(recyclerBranchJob).setOnItemClickListener(((recyclerView, position, v) -> {
            JobsBean jobsBean = adapter.getItem(position).getJobsBean();
            Router.build(RouterUtils.ROUTER_MVP_JOB_DETAIL)
                    .with("jobId", jobsBean.getId())
                    .with("batchId", jobsBean.getExtra().batch_id)
                    .with("isMvp", jobsBean.getExtra().is_mvp)
                    .with("regionId", Constants.usedAddress != null ? Constants.usedAddress.getRegionId() : 0)
                    .go(getActivity());
        }));
        // Reads the ids passed in by the host. A brand id of 0 starts no load; a later setBrandId
        // call starts it once the adapter exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getInt("store_id");
            brandId = bundle.getInt("brand_id");
            isMvp = bundle.getInt("isMvp");
            if (brandId != 0) {
                loadWorks();
            }
        }
        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when FastClickUtil.isFastClick() returns true; otherwise the
                // click does nothing.
                if (!FastClickUtil.isFastClick()) return;
                multiplestatusview.showLoading();
                // Only the error view's two ids trigger a reload, with no filter arguments and the
                // current page value; any other view only switches to the loading state.
                if (v.getId() == R.id.error_view_tv || v.getId() == R.id.error_retry_view) {
                    loadWorks();
                }
            }
        });
    }

    /**
     * Builds a list of the current city's regions, preceded by a "全部" entry at index 0 with id -1.
     */
    private void initCityValue() {
        BaseSelectIdNameBean baseSelectIdNameBean = new BaseSelectIdNameBean();
        baseSelectIdNameBean.isSelect = false;
        baseSelectIdNameBean.name = "全部";
        baseSelectIdNameBean.id = -1;
        address.add(baseSelectIdNameBean);
        cityView = new RecyclerView(getActivity());
        cityView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CitiyManager citiyManager = new CitiyManager();
        int cityid = GetAddressInfo.getCityshi(getActivity());
        List<IdNameBean> regionBeans = citiyManager.getRegions(getActivity(), cityid);
        for (int i = 0; i < regionBeans.size(); i++) {
            BaseSelectIdNameBean baseSelectIdNameBean1 = new BaseSelectIdNameBean();
            baseSelectIdNameBean1.name = regionBeans.get(i).name;
            baseSelectIdNameBean1.id = regionBeans.get(i).id;
            baseSelectIdNameBean1.isSelect = false;
            address.add(baseSelectIdNameBean1);
        }
        cityAdapter = new CityAdapter(address);
        cityView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick sets page to 0 and stores the chosen region on requsestBean, or null for
                // index 0.
                page = 0;
                //设置所选地区的id
                if (position != 0) {
                    List<Integer> list = new ArrayList<>();
                    list.add(address.get(position).getId());
                    requsestBean.setRegion_ids(list);
                } else {
                    requsestBean.setRegion_ids(null);
                }
                // Every flag is cleared before the chosen one is set, so exactly one entry shows
                // as selected.
                for (int i = 0; i < address.size(); i++) {
                    address.get(i).isSelect = false;
                }
                address.get(position).isSelect = true;
                cityAdapter.notifyDataSetChanged();
                filterView.setTabText(position == 0 ? headers[0] : address.get(position).getName());
                filterView.closeMenu();
            }
        });
    }

    /**
     * The commit button turns the calendar's selected days into timestamps on requsestBean, or
     * null when no day is chosen, then sets page to 0 and closes the menu.
     */
    private void initTimeValue() {
        timeView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_time_view, null);
        MoreSelectCalendar calendarView = (MoreSelectCalendar) timeView.findViewById(R.id.moreSelectCalendar);
        TextView commitBtn = (TextView) timeView.findViewById(R.id.commitBtn);
        calendarView.setBaseBlock(new MoreSelectBlock());
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CalendarDay> list = calendarView.selectCalendarDays;
                if (list.size() == 0) {
                    requsestBean.setJob_dates(null);
                } else {
                    List<Long> jobDates = new ArrayList<>();
                    for (CalendarDay i : list) {
                        jobDates.add(i.getTimestamp());
                    }
                    requsestBean.setJob_dates(jobDates);
                }
                page = 0;
                filterView.setTabText("时间");
                filterView.closeMenu();
            }
        });
    }

    //    获取排序数据
    private void initPaixusValue() {
        BaseSelectIdNameBean baseSelectIdNameBean = new BaseSelectIdNameBean();
        baseSelectIdNameBean.isSelect = false;
        baseSelectIdNameBean.name = "全部";
        baseSelectIdNameBean.id = -1;
        paixus.add(baseSelectIdNameBean);
        paixusView = new RecyclerView(getActivity());
        paixusView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sort options come from MetaDataManager's job orders and follow an entry at index 0 with
        // id -1.
        List<IdNameBean> regionBeans = MetaDataManager.getInstance(getActivity()).getJob_orders();
        for (int i = 0; i < regionBeans.size(); i++) {
            BaseSelectIdNameBean baseSelectIdNameBean1 = new BaseSelectIdNameBean();
            baseSelectIdNameBean1.name = regionBeans.get(i).name;
            baseSelectIdNameBean1.id = regionBeans.get(i).id;
            baseSelectIdNameBean1.isSelect = false;
            paixus.add(baseSelectIdNameBean1);
        }
        paixusAdapter = new CityAdapter(paixus);
        paixusView.setAdapter(paixusAdapter);
        paixusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                page = 0;
                // Index 0 clears order_by; any other position stores that option's id.
                if (position != 0) {
                    requsestBean.order_by = paixus.get(position).getId();

                } else {
                    requsestBean.order_by = null;
                }
                for (int i = 0; i < paixus.size(); i++) {
                    paixus.get(i).isSelect = false;
                }
                paixus.get(position).isSelect = true;
                paixusAdapter.notifyDataSetChanged();
                filterView.setTabText(position == 0 ? headers[2] : paixus.get(position).getName());
                filterView.closeMenu();
            }
        });
    }

    private void initDropDownMenuValue() {
        // The presenter must exist before the windows are built, because their handlers and
        // dismiss listeners call it.
        screenPresenterImp = new ScreenPresenterImp(getActivity(), BranchDetailJobFragment.this);
        // getScreenWindow assigns flSex and flOrder, so all three windows must be built before
        // getSexData and getOrderData receive those layouts.
        getAreaWindow();
        getDateWindow();
        getScreenWindow();

        /**初始化性别和排序数据*/
        screenPresenterImp.getSexData(getActivity(), flSex);
        screenPresenterImp.getOrderData(getActivity(), flOrder);
    }

    /**
     * Builds the region popup: a grid over addressData, which addDataInfo fills, at 60% of the
     * screen height.
     */
    private void getAreaWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.screenlistview, null);
        final GridView gridView = (GridView) view.findViewById(R.id.pwlist);
        mCitypeListAdapter = new CtypeListAdapter(getActivity(), addressData);
        gridView.setAdapter(mCitypeListAdapter);
        mCitypeListAdapter.notifyDataSetChanged();
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only logs the position and id; selection is handled by the click listener below.
                LogUtil.e(i + "-" + l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //设置所选区域的id
                if (lyNum != 1) {
                    // A region is applied only while lyNum is 2, which showWindow sets when it
                    // opens the region popup. Applying it resets page to 0, writes a log entry,
                    // updates the header label and stores regionId for this load and later ones.
                    if (lyNum == 2) {
                        page = 0;
                        LogPresenter.commitLog(getActivity(), 3, 2, addressData.get(position).getId(), null);
                        regionId = addressData.get(position).getId();
                        ((BrandDetailActivity) getActivity()).tvCity.setText(addressData.get(position).getName());
                        // The clicked cell is enabled and the previously clicked one disabled, so
                        // the enabled state marks the single chosen region.
                        view.setEnabled(true);
                        if (currentCheckBox != null && currentCheckBox != view) {
                            currentCheckBox.setEnabled(false);
                        }
                        currentCheckBox = view;
                    }
                }
                // Reloads with the current date and screen filters as well, then closes the popup.
                loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
                mCityPopupWindow.dismiss();
            }
        });
        // 60% of the screen height; on API 24 and later showAsDropDown replaces it.
        mCityPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getPopupWindowHeight());
        // The window is neither focusable nor closed by outside touches. It closes on a tap on its
        // content view, through showWindow's toggle, or through dismissWindow.
        mCityPopupWindow.setOutsideTouchable(false);
        mCityPopupWindow.setFocusable(false);
        mCityPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCityPopupWindow.dismiss();
            }
        });
        // Alpha 200 of 255 over dark gray dims what lies under the window.
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        mCityPopupWindow.setBackgroundDrawable(cd);
        // Every dismissal, whatever its cause, passes code 0 and the header labels to the
        // presenter.
        mCityPopupWindow.setOnDismissListener(() -> {
            screenPresenterImp.onclick(0, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        });
    }

    private void getDateWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_screen_date, null);
        calendar = (MoreSelectCalendar) view.findViewById(R.id.ctime);
        calendar.setBaseBlock(new MoreSelectBlock());
        // Reset clears jobDates in place and the calendar's selection, then reloads and keeps the
        // region and screen filters.
        view.findViewById(R.id.btn_date_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                jobDates.clear();
                calendar.resetDate();
                mDatePopupWindow.dismiss();
                loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
            }
        });
        TextView confirmView = (TextView) view.findViewById(R.id.btn_date_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm replaces jobDates with the selected days' timestamps. An empty selection
                // gives an empty list, which loadWorks treats as no date filter.
                page = 0;
                ArrayList<CalendarDay> dd1s = calendar.selectCalendarDays;
                jobDates = new ArrayList<>();
                for (CalendarDay i : dd1s) {
                    jobDates.add(i.getTimestamp());
                }
                mDatePopupWindow.dismiss();
                loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
                // The log entry is written after the reload starts, with the same timestamps.
                LogPresenter.commitLog(getActivity(), 3, 3, null, null, jobDates);
            }
        });
        // The button text follows the selection count. A count of 0 shows the plain label;
        // otherwise the count is formatted with the space flag, so 3 prints as " 3".
        calendar.setDateCount(count -> confirmView.setText(count == 0 ? "确定" : String.format(Locale.getDefault(), "确定（已选 % d天）", count)));
        // Wrap-content height at first; on API 24 and later showAsDropDown recomputes it on every
        // show.
        mDatePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDatePopupWindow.setOutsideTouchable(false);
        mDatePopupWindow.setFocusable(false);
        mDatePopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePopupWindow.dismiss();
            }
        });
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(200, 66, 66, 66));
        mDatePopupWindow.setBackgroundDrawable(colorDrawable);
        mDatePopupWindow.setOnDismissListener(() -> {
            screenPresenterImp.onclick(0, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        });
    }

    private void getScreenWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_screen_other, null);
        // flSex and flOrder are kept in fields so initDropDownMenuValue can hand them to the
        // presenter.
        flSex = (FlowLayout) view.findViewById(R.id.fl_sex);
        flOrder = (FlowLayout) view.findViewById(R.id.fl_order);
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                // The log records the ids from before the reset and sends -1, meaning none, as
                // null.
                LogPresenter.commitLog(getActivity(), 3, 4, screenPresenterImp.getgenderId() == -1 ? null : screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId() == -1 ? null : screenPresenterImp.getOrderId());
                screenPopupWindow.dismiss();
                // After the reset, the reload uses whatever ids the presenter then reports.
                screenPresenterImp.resetSexData();
                screenPresenterImp.resetOrderData();
                loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                // Confirm keeps the presenter's current choices and reloads with them together
                // with the region and dates.
                LogPresenter.commitLog(getActivity(), 3, 4, screenPresenterImp.getgenderId() == -1 ? null : screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId() == -1 ? null : screenPresenterImp.getOrderId());
                screenPopupWindow.dismiss();
                loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
            }
        });
        screenPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenPopupWindow.setOutsideTouchable(false);
        screenPopupWindow.setFocusable(false);
        screenPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(200, 66, 66, 66));
        screenPopupWindow.setBackgroundDrawable(colorDrawable);
        screenPopupWindow.setOnDismissListener(() -> {
            screenPresenterImp.onclick(0, null, ((BrandDetailActivity) getActivity()).tvCity, ((BrandDetailActivity) getActivity()).tvTime, ((BrandDetailActivity) getActivity()).tvScreen);
        });
    }

    public void dismissWindow() {
        // The null checks allow this call before initDropDownMenuValue has built the windows.
        if (screenPopupWindow != null) {
            screenPopupWindow.dismiss();
        }
        if (mDatePopupWindow != null) {
            mDatePopupWindow.dismiss();
        }
        if (mCityPopupWindow != null) {
            mCityPopupWindow.dismiss();
        }

    }

    /**
     * 计算弹框高度
     */
    private int getPopupWindowHeight() {
        // For example, a display 1920 pixels high gives (int)(1920 × 0.6) = 1152.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口高度
        int screenHeight = dm.heightPixels;
        //弹窗高度
        int popupHeight = (int) (screenHeight * 0.6);
        return popupHeight;
    }

    private void loadWorks() {
        // Unfiltered load. It leaves regionId, jobDates and the presenter untouched, so later
        // load-more calls still use those fields.
        loadWorks(-1, null, -1, -1);
    }

    /**
     * Sends one page request and applies the reply. -1 means no filter for region, gender and
     * order, and null or empty dates mean no date filter; only the filters that are set go into
     * the fresh request bean.
     */
    private void loadWorks(int region_ids, List<Long> job_dates, int gender_id, int order_by) {
        JobsRequestBean jobsRequestBean = new JobsRequestBean();
        // Each call takes a new sequence number, and the callbacks drop the reply if a newer
        // request has started since. For example, if page 2 of the old filters arrives after a
        // filter change issued request 5, it is ignored.
        final int seq = ++requestSeq;
        if (page == 0) {
            // Load-more is switched off during a page 0 load, so scrolling cannot request the next
            // page of the list being replaced; ok switches it back on at its end.
            adapter.setEnableLoadMore(false);
        }
        if (region_ids != -1) {
            List<Integer> list = new ArrayList<>();
            list.add(region_ids);
            jobsRequestBean.setRegion_ids(list);
        }
        if (job_dates != null && job_dates.size() != 0) {
            jobsRequestBean.setJob_dates(job_dates);
        }
        if (gender_id != -1) {
            List<Integer> list = new ArrayList<>();
            list.add(gender_id);
            jobsRequestBean.setGender_ids(list);
        }
        if (order_by != -1) {
            jobsRequestBean.order_by = order_by;
        }
        // Brand, location, city and page are added to every request, whatever the filters.
        jobsRequestBean.setOrganization_id(brandId);
        jobsRequestBean.setLatitude(GetAddressInfo.getLatitude(getActivity()));
        jobsRequestBean.setLongitude(GetAddressInfo.getLongitude(getActivity()));
        jobsRequestBean.setCity_id(GetAddressInfo.getCityshi(getActivity()));
        jobsRequestBean.setPage(page);
        JobsRequestBean.ExtraBean extraBean = new JobsRequestBean.ExtraBean();
        extraBean.is_mvp = isMvp;
        jobsRequestBean.extra = extraBean;
        http2request.loadJobs(jobsRequestBean, false, new Http2Interface() {
            @Override
            public void ok(String jsonData) {
                // Replies from superseded requests are ignored.
                if (seq != requestSeq) return;
                List<JobsBean> beanList = new HttpJsonBean<JobsBean>(jsonData, JobsBean.class).getBeanList();
                multiplestatusview.showContent();
                // An empty page 0 clears the list and shows a toast. Any empty page ends paging
                // with loadMoreEnd(true) and does not advance page.
                if (beanList.size() == 0) {
                    if (page == 0) {
                        adapter.setNewData(new ArrayList<>());
                        Toast.makeText(getActivity(), "沒有符合条件的兼职", Toast.LENGTH_SHORT).show();
                    }
                    adapter.loadMoreEnd(true);
                } else {
                    List<HomeBean> homeBeans = new ArrayList<>();
                    for (JobsBean jobsBean : beanList) {
                        HomeBean homeBean = new HomeBean();
                        homeBean.setJobsBean(getActivity(), jobsBean);
                        homeBeans.add(homeBean);
                    }
                    // page counts the non-empty pages loaded: page 0 replaces the data and later
                    // pages append, then page advances. After pages 0 and 1 have loaded, the next
                    // request asks for page 2.
                    if (page == 0) {
                        adapter.setNewData(homeBeans);
                    } else {
                        adapter.addData(homeBeans);
                    }
                    adapter.loadMoreComplete();
                    page++;
                }
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void error(Context context, int code, String stateMessage) {
                // Stale failures are dropped too. Otherwise the status view shows its error state
                // and the adapter marks load-more as failed; page is left unchanged, so the next
                // attempt asks for the same page.
                if (seq != requestSeq) return;
                multiplestatusview.showError();
                adapter.loadMoreFail();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the top whenever the fragment becomes visible, but only once the view is
        // bound, because recyclerBranchJob is null before onCreateView.
        if (isVisibleToUser) {
            if (recyclerBranchJob != null && listData != null) {
                recyclerBranchJob.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more callback requests the next page with the current values of the
        // shared filter fields.
        loadWorks(regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId());
    }

    @Override
    public void addDataInfo(ArrayList<IdNameBean> list) {
        // Replaces the region grid's contents with list, notifying the grid once after the clear
        // and once after the add; an empty list leaves the grid empty.
        if (!addressData.isEmpty()) {
            addressData.clear();
            mCitypeListAdapter.notifyDataSetChanged();
        }
        addressData.addAll(list);
        mCitypeListAdapter.notifyDataSetChanged();
    }

}
