/*
 * Shows a list of jobs that can be narrowed by job type, area, date and further options such as
 * gender and sort order, each chosen in its own popup under a tab bar. initData builds the four
 * popups once; a tab click closes any other open popup and toggles its own, and a choice made
 * inside one updates a filter field (typesId, regionId, jobDates, or the presenter's gender and
 * order) and calls loadWorks. loadWorks hands the whole filter state to ScreenPresenterImp, and
 * results come back through getWorkDetailBean, are wrapped into HomeBean items off the main thread
 * and fill the adapter, with pull-to-refresh for page one and adapter load-more for later pages.
 * Ids of opened jobs are collected in a set that is saved to and merged back from the "jobAllId"
 * preference. For job types 1 and 4 a grid of header navigation entries is also fetched for the
 * current city.
 */
package com.melvoza.independence.module.home.screen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.support.ItemClickSupport;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.home.screen.WorkTypeBean;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.module.home.HomeApi;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.home.HomeImageResponse;
import com.melvoza.independence.module.home.HomeViewModel;
import com.melvoza.independence.module.home.ItemHeaderDecoration;
import com.melvoza.independence.module.home.ProfilesResponse;
import com.melvoza.independence.module.home.ResourceModel;
import com.melvoza.independence.module.home.ScreenSecondActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.my_calendar.MoreSelectBlock;
import com.melvoza.independence.my_calendar.MoreSelectCalendar;
import com.melvoza.independence.ui.adapter.home.CtypeListAdapter;
import com.melvoza.independence.ui.adapter.home.ScreenJobAdapter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.view.EmptyView;
import com.melvoza.independence.view.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class ScreenActivity extends TitleBackActivity implements ScreenView, HomePageFragmentView, View.OnClickListener {
    /**
     * Tab codes handed to screenPresenterImp.onclick together with the four tab labels; every
     * popup dismiss listener passes 0 instead. ADDRESS is also the lyNum value that makes
     * city-list taps set regionId.
     */
    private static final int ADDRESS = 2;
    private static final int TYPE = 1;
    private static final int SCREEN = 4;
    private static final int DATE = 3;
    @Inject
    HomeViewModel homeViewModel;
    private LinearLayout llScreenBar;
    private RecyclerView rvHeadNavigation;
    private AppBarLayout appbar;
    private GestureDetector listGestureDetector;

    List<Integer> stickIds;
    private LinearLayout lyType, lyCity, lyTime, lyScreen;
    private TextView tvType, tvCity, tvTime, tvScreen;
    private ScreenPresenterImp screenPresenterImp;
    private CtypeListAdapter mCitypeListAdapter;
    private FlowLayout flOrder, flSex;
    private PopupWindow mCityPopupWindow;
    private MoreSelectCalendar calendar;
    /**
     * -1 means no area chosen; it is set from the tapped city-list entry and sent with every
     * loadWorks call.
     */
    private int regionId = -1;
    /**
     * Read from the "jobtype" extra, -1 if absent; values 1 and 4 turn on the header navigation
     * grid and the withAdvert flag of loadWorks.
     */
    private int jobType = -1;
    /**
     * Type ids picked in the type popup; an empty list is sent until the popup callback replaces
     * it.
     */
    private List<Integer> typesId = new ArrayList<>();
    /**
     * Last tab whose popup was opened from onClick (TYPE or 2); the city-list click handler
     * switches on it.
     */
    private int lyNum = 0;
    private ArrayList<IdNameBean> mArealist = new ArrayList<>();
    private PopupWindowScreenType mPopupWindowScreenType;

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////
    private PopupWindow mDatePopupWindow;
    private PopupWindow mOtherPopupWindow;
    /**
     * Row view of the chosen area; being enabled marks it, and the previous row is disabled when
     * another one is tapped, so at most one row stays marked.
     */
    private View currentCheckBox;
    private RecyclerView recyclerView;
    private ScreenJobAdapter screenJobAdapter;
    private RefreshLayout refreshLayout;
    private ItemHeaderDecoration mItemDecoration;
    private List<HomeBean> mHomeWorks = new ArrayList<>();
    private EmptyView mEmptyView;
    /**
     * Timestamps of the calendar days confirmed in the date popup; an empty list means no date
     * filter.
     */
    private List<Long> jobDates = new ArrayList<>();
    private HomePageFragmentPresenter pageFragmentPresenter;
    /**
     * Popup most recently opened from a tab, so a tap on a different tab can dismiss it before
     * showing its own.
     */
    private PopupWindow currentPopupWindow;
    /**
     * Comma-joined job ids as last read from the "jobAllId" preference in onResume.
     */
    private String saveJobId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        // Views are looked up first because initData wires listeners and adapters onto them.
        initView();
        initData();
    }

    private void initView() {
        setBack();
        appbar = findViewById(R.id.appbar);
        rvHeadNavigation = findViewById(R.id.rv_head_navigation);
        llScreenBar = findViewById(R.id.ll_screen_bar);

        lyType = findViewById(R.id.ly_type);
        lyType.setOnClickListener(this);
        tvType = findViewById(R.id.tv_type);
        lyCity = findViewById(R.id.ly_city);
        lyCity.setOnClickListener(this);
        tvCity = findViewById(R.id.tv_city);
        lyTime = findViewById(R.id.ly_time);
        lyTime.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        lyScreen = findViewById(R.id.ly_screen);
        lyScreen.setOnClickListener(this);
        tvScreen = findViewById(R.id.tv_screen);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // The header navigation shows four entries per row, and its nested scrolling is off so it
        // does not pass its own scroll on to the enclosing layout.
        rvHeadNavigation.setLayoutManager(new GridLayoutManager(this, 4));
        rvHeadNavigation.setNestedScrollingEnabled(false);
        RecyclerViewOnGestureListener onGestureListener = new RecyclerViewOnGestureListener();
        listGestureDetector = new GestureDetector(onGestureListener);
        // Every touch on the job list is first fed to the gesture detector; when the detector
        // reports a handled tap on the strip at the top of the list, the event is intercepted so
        // the row underneath does not also receive it.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return listGestureDetector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private void initData() {
        // Init data
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The title extra, or an empty string when it is missing, is followed by a fixed suffix.
        setTitle((!TextUtils.isEmpty(title) ? title : "") + "兼职");
        jobType = intent.getIntExtra("jobtype", -1);

        // The presenter must exist before the popup builders below, because their callbacks and
        // dismiss listeners call it.
        screenPresenterImp = new ScreenPresenterImp(this, this);
        getWorkTypeWindow();
        getAreaWindow();
        getDateWindow();
        getScreenWindow();

        // Configure refresh layout
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadmore(false);//禁用加载
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWorks(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
        // The first load goes through the onRefresh callback above, so no separate initial request
        // is made.
        refreshLayout.autoRefresh();

        // Configure List
        mEmptyView = new EmptyView(this, (ViewGroup) recyclerView.getParent());
        mEmptyView.setEmptyView(R.drawable.empty_view_list, getString(R.string.screen_list_no_job));
        mEmptyView.setRefreshCallback(new EmptyView.RefreshCallback() {
            @Override
            public void refresh() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        screenJobAdapter = new ScreenJobAdapter(mHomeWorks, this);
        screenJobAdapter.setLoadMoreView(new CustomAllWorkLoadMoreView());
        recyclerView.setAdapter(screenJobAdapter);
        screenJobAdapter.setEmptyView(mEmptyView.refresh());
        screenJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only view type 0 rows are job entries that open a detail page; any other type is
                // ignored.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        JobsBean jobsBean = ((HomeBean) adapter.getItem(position)).getJobsBean();
                        // The id joins the set of opened jobs and the whole set is saved as one
                        // comma-joined string, e.g. ids 12 and 7 give "12,7" in HashSet order, not
                        // click order; the substring drops the trailing comma, and the set is
                        // never empty here because an id was just added.
                        set.add(jobsBean.getId() + "");
                        StringBuilder sbf = new StringBuilder();
                        for (String st : set) {
                            sbf.append(st).append(",");
                        }
                        PreferencesUtils.putString("jobAllId", (sbf.toString().substring(0, sbf.toString().length() - 1)));
                        // The detail page receives the job id as a string and the batch id taken
                        // from the job's extra data.
                        Intent intent = new Intent(ScreenActivity.this, DetailActivity.class);
                        intent.putExtra("jobId", jobsBean.getId() + "");
                        intent.putExtra("batchId", jobsBean.getExtra().batch_id);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
        // Called by the adapter when the list nears its end: fetches the next page and keeps the
        // refresh layout's load-more disabled.
        screenJobAdapter.setOnLoadMoreListener(() -> {
            loadWorks(true);
            refreshLayout.setEnableLoadmore(false);
        }, recyclerView);
        // The decoration is given the filter bar view; its getViewHeight and onAdClick are what
        // the gesture listener uses for taps at the top of the list.
        mItemDecoration = new ItemHeaderDecoration(this, llScreenBar);
        recyclerView.addItemDecoration(mItemDecoration);
        pageFragmentPresenter = new HomePageFragmentPresenter(this, this);
        // flSex and flOrder are assigned in getScreenWindow, so that call has to run before these
        // two.
        screenPresenterImp.getSexData(this, flSex);
        screenPresenterImp.getOrderData(this, flOrder);
        // Only job types 1 and 4 fetch the header navigation grid, for the city returned by
        // GetAddressInfo.
        if (jobType == 4 || jobType == 1) {
            HomeApi homeApi = new HomeApi(this);
            homeApi.getHomeImageResponse(GetAddressInfo.getCityId()).execute(new HttpSuccessListener<HomeImageResponse>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    rvHeadNavigation.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(HomeImageResponse data) {
                    List<HomeImageResponse.AllTypeBean> allTypeBeans = data.allType;
                    // An empty list hides the grid, just as a failed request does in onError.
                    rvHeadNavigation.setVisibility((allTypeBeans.size() > 0) ? View.VISIBLE : View.GONE);
                    HeadNavigationAdapter headNavigationAdapter = new HeadNavigationAdapter(allTypeBeans);
                    rvHeadNavigation.setAdapter(headNavigationAdapter);
                    // Tapping an entry expands the app bar again and opens a second screen with
                    // the entry's title, action, type, salary and store type; typeIds is only
                    // added when present.
                    ItemClickSupport.addTo(rvHeadNavigation).setOnItemClickListener((recyclerView, position, v) -> {
                        appbar.setExpanded(true, true);
                        HomeImageResponse.AllTypeBean bean = allTypeBeans.get(position);
                        Intent intent1 = new Intent(ScreenActivity.this, ScreenSecondActivity.class);
                        intent1.putExtra("title", bean.name);
                        intent1.putExtra("action", bean.action);
                        intent1.putExtra("type", bean.type);
                        if (bean.typeIds != null) {
                            intent1.putIntegerArrayListExtra("typeIds", bean.typeIds);
                        }
                        intent1.putExtra("salary", bean.salary);
                        intent1.putExtra("storeType", bean.storeType);
                        startActivity(intent1);
                    });
                }
            });
        }
    }

    /**
     * Taps and long presses inside the top strip of the list, whose height comes from the item
     * decoration, are forwarded to its onAdClick; all other gestures return false so the list
     * handles them as usual.
     */
    private class RecyclerViewOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // E.g. with a strip height of 120 px, a tap at y = 80 goes to onAdClick and its result
            // decides whether the touch is intercepted, while a tap at y = 200 is left to the
            // list.
            float y = e.getY();
            if (y < mItemDecoration.getViewHeight()) {
                return mItemDecoration.onAdClick();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            float y = e.getY();
            if (y < mItemDecoration.getViewHeight()) {
                mItemDecoration.onAdClick();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Ids of job entries opened from this list, held as strings; merged from the "jobAllId"
     * preference on each resume and written back whenever an entry is opened.
     */
    private Set<String> set = new HashSet<>();

    @Override
    public void onResume() {
        super.onResume();
        // The saved ids are added without clearing the set, so ids collected earlier in this
        // session are kept; an empty or missing value adds nothing.
        saveJobId = PreferencesUtils.getString("jobAllId");
        if (!TextUtils.isEmpty(saveJobId)) {
            String allJobId[] = saveJobId.split(",");
            set.addAll(Arrays.asList(allJobId));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Showing popups are dismissed before the activity goes away, so their windows are not
        // left attached to a destroyed activity.
        dismissPopup(mPopupWindowScreenType);
        dismissPopup(mCityPopupWindow);
        dismissPopup(mDatePopupWindow);
        dismissPopup(mOtherPopupWindow);
        super.onDestroy();
    }

    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Emits one result for resource type 40 in the current city, but only after its picture has
     * been loaded through Glide, so a subscriber never gets a success whose image is not ready
     * yet; a non-success response or a missing value is passed on at once. Each path emits exactly
     * one item and then completes.
     */
    private Observable<HttpResult<ResourceModel>> getNewsFeed() {
        return Observable.create(emitter -> {
            HomeApi homeApi = new HomeApi(ScreenActivity.this);
            homeApi.getResourcesType(GetAddressInfo.getCityId(), 40).execute(new HttpBaseListener<ResourceModel>() {
                @Override
                public void onNext(HttpResult<ResourceModel> data) {
                    if (data.getStatus() == HttpResult.Status.SUCCESS && data.getModel().getValue() != null) {
                        Glide.with(ScreenActivity.this.getApplicationContext())
                                .load(GlideUtils.getGlideUrlFromKey(data.getModel().getValue().pic))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        emitter.onNext(data);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A failed image load turns the result into UNKOWN_ERROR,
                                        // so subscribers treat it like a failed request.
                                        data.setStatus(HttpResult.Status.UNKOWN_ERROR);
                                        emitter.onNext(data);
                                        emitter.onComplete();
                                    }
                                });
                    } else {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }
            });
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Stop list scrolling and collapse the head navigation before showing a popup
        recyclerView.stopNestedScroll();
        recyclerView.stopScroll();
        if (rvHeadNavigation.getVisibility() == View.VISIBLE) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            int topBarHeight = rvHeadNavigation.getMeasuredHeight();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                appBarLayoutBehavior.setTopAndBottomOffset(-topBarHeight);
            }
        }

        // Each tab case first dismisses whichever other popup is current, then toggles its own:
        // showing it if hidden, dismissing it if already shown.
        switch (v.getId()) {
            case R.id.ly_type:
                if (currentPopupWindow != null) {
                    if (currentPopupWindow != mPopupWindowScreenType) {
                        currentPopupWindow.dismiss();
                    }
                }
                currentPopupWindow = mPopupWindowScreenType;
                if (mPopupWindowScreenType.isShowing()) {
                    // Closing the type popup by its tab also calls recovery on the four labels
                    // before dismissing; its dismiss listener then sends code 0 as well.
                    screenPresenterImp.recovery(tvType, tvCity, tvTime, tvScreen);
                    mPopupWindowScreenType.dismiss();
                } else {
                    this.showAsDropDown(mPopupWindowScreenType, v);
                    screenPresenterImp.onclick(TYPE, tvType, tvCity, tvTime, tvScreen);
                    lyNum = TYPE;
                }
                break;
            case R.id.ly_city:
                if (currentPopupWindow != null) {
                    if (currentPopupWindow != mCityPopupWindow) {
                        currentPopupWindow.dismiss();
                    }
                }
                currentPopupWindow = mCityPopupWindow;
                if (mCityPopupWindow.isShowing()) {
                    mCityPopupWindow.dismiss();
                } else {
                    showCity(v, ADDRESS);
                    lyNum = 2;
                }
                break;
            case R.id.ly_time:
                if (currentPopupWindow != null) {
                    if (currentPopupWindow != mDatePopupWindow) {
                        currentPopupWindow.dismiss();
                    }
                }
                currentPopupWindow = mDatePopupWindow;
                if (mDatePopupWindow.isShowing()) {
                    mDatePopupWindow.dismiss();
                } else {
                    showtime(v, DATE);
                }
                break;
            case R.id.ly_screen:
                if (currentPopupWindow != null) {
                    if (currentPopupWindow != mOtherPopupWindow) {
                        currentPopupWindow.dismiss();
                    }
                }
                currentPopupWindow = mOtherPopupWindow;
                if (mOtherPopupWindow.isShowing()) {
                    mOtherPopupWindow.dismiss();
                } else {
                    showscreen(v, SCREEN);
                }
                break;
            case R.id.btn_date_confirm:
                // A new list is built rather than clearing the old one; the chosen days become
                // timestamps, the popup closes, page one is reloaded with the date filter and then
                // the choice is logged.
                List<CalendarDay> dd1s = calendar.selectCalendarDays;
                jobDates = new ArrayList<>();
                for (CalendarDay dd1 : dd1s) {
                    jobDates.add(dd1.getTimestamp());
                }
                mDatePopupWindow.dismiss();
                loadWorks(false);
                LogPresenter.commitLog(ScreenActivity.this, 3, 3, null, null, jobDates);
                break;
            case R.id.btn_date_reset:
                // Reset empties both the date filter and the calendar selection, then reloads
                // without dates.
                jobDates.clear();
                calendar.resetDate();
                mDatePopupWindow.dismiss();
                loadWorks(false);
                break;
            case R.id.btn_reset:
                // The current gender and order are logged before they are reset; -1, meaning
                // nothing chosen, is logged as null.
                LogPresenter.commitLog(ScreenActivity.this, 3, 4, screenPresenterImp.getgenderId() != -1 ? screenPresenterImp.getgenderId() : null,
                        screenPresenterImp.getOrderId() != -1 ? screenPresenterImp.getOrderId() : null);
                mOtherPopupWindow.dismiss();
                screenPresenterImp.resetSexData();
                screenPresenterImp.resetOrderData();
                loadWorks(false);
                break;
            case R.id.btn_confirm:
                // Confirm keeps the gender and order already held by the presenter and just
                // reloads with them.
                LogPresenter.commitLog(ScreenActivity.this, 3, 4, screenPresenterImp.getgenderId() != -1 ? screenPresenterImp.getgenderId() : null,
                        screenPresenterImp.getOrderId() != -1 ? screenPresenterImp.getOrderId() : null);
                mOtherPopupWindow.dismiss();
                loadWorks(false);
                break;

        }
    }


    /**
     * 展示城市列表
     */
    private void showCity(View v, int type) {
        // The tab labels are updated before the popup is shown; showscreen and showtime below do
        // the same for their popups.
        screenPresenterImp.onclick(type, tvType, tvCity, tvTime, tvScreen);
        this.showAsDropDown(mCityPopupWindow, v);
    }

    /**
     * 展示筛选列表
     */
    private void showscreen(View v, int type) {
        screenPresenterImp.onclick(type, tvType, tvCity, tvTime, tvScreen);
        this.showAsDropDown(mOtherPopupWindow, v);
    }

    /**
     * 展示时间列表
     */
    private void showtime(View v, int type) {
        screenPresenterImp.onclick(type, tvType, tvCity, tvTime, tvScreen);
        this.showAsDropDown(mDatePopupWindow, v);
    }

    /**
     * Shows a filter popup under its tab. From API 24 on, a MATCH_PARENT popup would cover the
     * tab bar, so its height is cut to the space left below the anchor.
     */
    public void showAsDropDown(PopupWindow popupWindow, View view) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Height left below the anchor, e.g. a 1920 px screen and a tab bar whose bottom edge
            // is at 450 px give a popup 1470 px tall.
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    @Override
    public void addDataInfo(ArrayList<IdNameBean> info) {
        // The area list is emptied before the new entries are added, so a repeated call replaces
        // rather than appends; the adapter is notified after each change.
        if (!mArealist.isEmpty()) {
            mArealist.clear();
            mCitypeListAdapter.notifyDataSetChanged();
        }
        mArealist.addAll(info);
        mCitypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWorkDetailBean(List<JobsBean> jobs, boolean isRefresh) {
        // A refresh goes through the advert variant and a next page through loadJobs.
        if (isRefresh) {
            loadJobsWithAdvert(jobs, isRefresh);
        } else {
            loadJobs(jobs, isRefresh);
        }
    }

    private void loadJobsWithAdvert(List<JobsBean> jobs, boolean isRefresh) {
        // Jobs are wrapped into HomeBean items on an io thread and applied to the adapter on the
        // main thread; errors are only printed.
        Observable.fromArray(jobs).subscribeOn(Schedulers.io()).map(jobsBeans -> {
            List<HomeBean> homeBeans = new ArrayList<>();
            for (JobsBean job : jobsBeans) {
                HomeBean homeBean = new HomeBean();
                homeBean.setJobsBean(getBaseContext(), job);
                homeBeans.add(homeBean);
            }
            return homeBeans;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(homeBeans -> {
            if (isRefresh) {
                screenJobAdapter.replaceData(homeBeans);
                screenJobAdapter.loadMoreComplete();
            } else {
                screenJobAdapter.addData(homeBeans);
            }
            // The item decoration is reset and given exactly the items just shown.
            mItemDecoration.clear();
            mItemDecoration.setData(homeBeans);
            // An empty page marks the end of the list so no further load-more is requested.
            if (homeBeans.isEmpty()) {
                screenJobAdapter.loadMoreEnd();
            }
            loadFinish(isRefresh);
        }, Throwable::printStackTrace);
    }

    private void loadJobs(List<JobsBean> jobs, boolean isRefresh) {
        Observable.fromArray(jobs).subscribeOn(Schedulers.io()).map(jobsBeans -> {
            List<HomeBean> homeBeans = new ArrayList<>();
            for (JobsBean job : jobsBeans) {
                HomeBean homeBean = new HomeBean();
                homeBean.setJobsBean(this, job);
                homeBeans.add(homeBean);
            }
            return homeBeans;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(homeBeans -> {
            if (isRefresh) {
                // On refresh the decoration is cleared along with the old data; pages added later
                // do not update it.
                mItemDecoration.clear();
                screenJobAdapter.replaceData(homeBeans);
            } else {
                screenJobAdapter.addData(homeBeans);
            }
            if (homeBeans.isEmpty()) {
                screenJobAdapter.loadMoreEnd();
            }
            loadFinish(isRefresh);
        }, Throwable::printStackTrace);
    }

    @Override
    public void getButton(List<ProfilesResponse> button) {
    }

    @Override
    public void dimissSwipeRefresh() {
        //不需要
    }

    /**
     * Load work list finish
     */
    public void loadFinish(boolean isRefresh) {
        // A refresh stops the pull indicator; a page load ends the adapter's load-more state only
        // if it is still loading.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            if (screenJobAdapter.isLoading()) {
                screenJobAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Dimiss footer view
     *
     * @param removeFlag flag
     */
    @Override
    public void dimissFootView(int removeFlag) {
        // Flag 3 ends paging and shows the end footer; any other flag marks the page load as
        // failed. Both only act while the adapter is loading.
        if (removeFlag == 3) {
            if (screenJobAdapter.isLoading()) {
                screenJobAdapter.loadMoreEnd();
            }
        } else {
            if (screenJobAdapter.isLoading()) {
                screenJobAdapter.loadMoreFail();
            }
        }
    }

    //PopupWindows
    private int getPopupWindowHeight() {
        // Sixty percent of the display height, e.g. 1920 px gives 1152.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (dm.heightPixels * 0.6);
    }

    /**
     * 获取工作类型
     */
    public void getWorkTypeWindow() {
        // The flat list from getWorkType is split into groups: each head item adds a title and
        // starts a new child list, and the non-head items after it go into that list, e.g. [A, a1,
        // a2, B, b1] gives titles [A, B] and children [[a1, a2], [b1]].
        List<WorkTypeBean> workTypeBeen = getWorkType();
        List<String> parentTitles = new ArrayList<>();
        List<List<WorkTypeBean>> childData = new ArrayList<>();
        List<WorkTypeBean> mWorkdetailBen = new ArrayList<>();
        for (WorkTypeBean been : workTypeBeen) {
            if (been.isHead) {
                mWorkdetailBen = new ArrayList<>();
                parentTitles.add(been.idNameBean.name);
                childData.add(mWorkdetailBen);
            } else {
                mWorkdetailBen.add(been);
            }
        }
        mPopupWindowScreenType = new PopupWindowScreenType(this, parentTitles, childData);
        // When types are chosen the filter ids are replaced, the popup closes, the labels are sent
        // code 0 and page one is reloaded.
        mPopupWindowScreenType.setCallback(integers -> {
            typesId = integers;
            mPopupWindowScreenType.dismiss();
            screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen);
            loadWorks(false);
        });
        // Not focusable and not outside-touchable, so taps outside it do not close it; a tap on
        // its content view background dismisses it instead. The area, date and other popups are
        // set up the same way.
        mPopupWindowScreenType.setOutsideTouchable(false);
        mPopupWindowScreenType.setFocusable(false);
        mPopupWindowScreenType.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPopupWindowScreenType.dismiss();
            }
        });
        mPopupWindowScreenType.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));

    }


    /**
     * 城市列表
     */
    private void getAreaWindow() {
        // The grid is bound to mArealist, which stays empty until addDataInfo fills it.
        View view = LayoutInflater.from(this).inflate(R.layout.screenlistview, null);
        GridView areaListView = (GridView) view.findViewById(R.id.pwlist);
        mCitypeListAdapter = new CtypeListAdapter(this, mArealist);
        areaListView.setAdapter(mCitypeListAdapter);
        mCitypeListAdapter.notifyDataSetChanged();
        areaListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                LogUtil.e(position + "-" + id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Only in ADDRESS mode does a tap set the region: it is logged, stored in
                // regionId, shown on the city tab, and the tapped row is marked. In every mode
                // page one is then reloaded and the popup closed.
                switch (lyNum) {
                    case TYPE:

                        break;
                    case ADDRESS:
                        LogPresenter.commitLog(ScreenActivity.this, 3, 2, mArealist.get(position).getId(), null);
                        regionId = mArealist.get(position).getId();
                        tvCity.setText(mArealist.get(position).getName());
                        view.setEnabled(true);
                        if (currentCheckBox != null) {
                            if (currentCheckBox != view) {
                                currentCheckBox.setEnabled(false);
                            }
                        }
                        currentCheckBox = view;
                        break;
                }
                loadWorks(false);
                mCityPopupWindow.dismiss();
            }
        });
        // Full-size popup whose background is a gray at alpha 200 of 255, dimming the list behind
        // it.
        mCityPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCityPopupWindow.setOutsideTouchable(false);
        mCityPopupWindow.setFocusable(false);
        mCityPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mCityPopupWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        mCityPopupWindow.setBackgroundDrawable(dw);
        mCityPopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
    }

    /**
     * init popwindows
     */
    private void getDateWindow() {
        //日期筛选
        View dateView = LayoutInflater.from(this).inflate(R.layout.popup_window_screen_date, null);
        // The calendar's selectCalendarDays is read by the date confirm handler in onClick.
        calendar = dateView.findViewById(R.id.ctime);
        calendar.setBaseBlock(new MoreSelectBlock());
        dateView.findViewById(R.id.btn_date_reset).setOnClickListener(this);
        TextView btnDateConfirm = dateView.findViewById(R.id.btn_date_confirm);
        btnDateConfirm.setOnClickListener(this);
        // The confirm label shows the number of chosen days, or the plain label when none are
        // chosen.
        calendar.setDateCount(count -> btnDateConfirm.setText(count == 0 ? "确定" : String.format(Locale.getDefault(), "确定（已选 % d天）", count)));

        mDatePopupWindow = new PopupWindow(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDatePopupWindow.setOutsideTouchable(false);
        mDatePopupWindow.setFocusable(false);
        mDatePopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDatePopupWindow.dismiss();
            }
        });
        ColorDrawable dw2 = new ColorDrawable(Color.argb(200, 66, 66, 66));
        mDatePopupWindow.setBackgroundDrawable(dw2);
        mDatePopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
    }

    /**
     * 获取筛选列表
     */
    private void getScreenWindow() {
        View screenView = LayoutInflater.from(this).inflate(R.layout.popup_window_screen_other, null);
        // These two layouts are filled by the presenter's getSexData and getOrderData in initData,
        // which must run after this method.
        flSex = screenView.findViewById(R.id.fl_sex);
        flOrder = screenView.findViewById(R.id.fl_order);

        // Reset and confirm are handled in onClick under btn_reset and btn_confirm.
        screenView.findViewById(R.id.btn_reset).setOnClickListener(this);
        screenView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mOtherPopupWindow = new PopupWindow(screenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOtherPopupWindow.setOutsideTouchable(false);
        mOtherPopupWindow.setFocusable(false);
        mOtherPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOtherPopupWindow.dismiss();
            }
        });
        ColorDrawable dw1 = new ColorDrawable(Color.argb(200, 66, 66, 66));
        mOtherPopupWindow.setBackgroundDrawable(dw1);
        mOtherPopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
    }


    /**
     * Work List 加载
     */
    public void loadWorks(boolean isLoadMore) {
        // Every reload sends the full filter state: type ids, region (-1 if none), date
        // timestamps, the presenter's gender and order ids and the job type; false is passed for
        // each filter change and pull-to-refresh, true for the next page.
        boolean withAdvert = (jobType == 4 || jobType == 1);
        screenPresenterImp.loadWorks(isLoadMore, typesId, regionId, jobDates, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId(), jobType, pageFragmentPresenter, stickIds, withAdvert);
    }


    /**
     * 获取工作类型
     */
    public List<WorkTypeBean> getWorkType() {
        // Each metadata job type becomes a head entry carrying its image, followed by one non-head
        // entry per sub type, so every group's entries come right after its head.
        List<MetaBean.JobTypesV2Bean> jobTypes = MetaDataManager.getInstance(this).getJob_types_v2();
        List<WorkTypeBean> listData = new ArrayList<WorkTypeBean>();
        for (int i = 0; i < jobTypes.size(); i++) {
            WorkTypeBean workTypeBean = new WorkTypeBean();
            workTypeBean.isHead = true;
            workTypeBean.idNameBean = jobTypes.get(i);
            workTypeBean.image = jobTypes.get(i).image;
            listData.add(workTypeBean);
            for (int j = 0; j < jobTypes.get(i).getSub_types().size(); j++) {
                IdNameBean typesV2Bean = (IdNameBean) jobTypes.get(i).getSub_types().get(j);
                WorkTypeBean typesBean2 = new WorkTypeBean();
                typesBean2.idNameBean = typesV2Bean;
                typesBean2.isHead = false;
                listData.add(typesBean2);
            }
        }
        return listData;
    }
}
