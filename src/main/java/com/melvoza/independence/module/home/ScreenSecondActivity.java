/*
 * Shows a paged list of jobs with four dropdown filter tabs: work type, area, dates, and a
 * gender/order panel. Each tab toggles its own popup, and opening one first closes whichever popup
 * was last recorded in currentPopupWindow. When a choice is confirmed it is stored in activity
 * fields (typeIds, regionId, jobDates) or in the presenter (gender and order ids), and then
 * loadWorks runs. loadWorks passes every current filter plus the page from mPageHelper to
 * ScreenPresenterImp, whose callback feeds loadFastJobs to replace or append adapter rows on the
 * main thread. Ids of opened jobs are kept in a set and mirrored to preferences as a comma-joined
 * string.
 */
package com.melvoza.independence.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.home.screen.WorkTypeBean;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.module.home.screen.CustomAllWorkLoadMoreView;
import com.melvoza.independence.module.home.screen.PopupWindowScreenType;
import com.melvoza.independence.module.home.screen.ScreenPresenterImp;
import com.melvoza.independence.module.home.screen.ScreenView;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.my_calendar.MoreSelectBlock;
import com.melvoza.independence.my_calendar.MoreSelectCalendar;
import com.melvoza.independence.ui.adapter.home.CtypeListAdapter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.view.EmptyView;
import com.melvoza.independence.view.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class ScreenSecondActivity extends TitleBackActivity implements ScreenView, HomePageFragmentView, View.OnClickListener {
        private LinearLayout llScreenBar, lyType, lyCity, lyTime, lyScreen;
        private GestureDetector listGestureDetector;
        /**
         * Stays -1 until an item is picked in the area grid while lyNum is 2. It is passed as-is
         * to every load.
         */
        private int regionId = -1;//区域id
        /**
         * The -1 initializer is always overwritten in initData by the "type" extra, which defaults
         * to 0 when absent.
         */
        private int typesId = -1;//工作类型id
        private String action;
        /**
         * Records which tab opened a popup last: 1 for the type tab, 2 for the city tab. The date
         * and screen tabs do not change it. The area grid applies a selection only while it is 2.
         */
        private int lyNum = 0;
        private ItemHeaderDecoration mItemDecoration;
        private PopupWindow screenPopupWindow;
        private TextView tvType, tvCity, tvTime, tvScreen;
        private FlowLayout flOrder, flSex;
        private PopupWindowScreenType popupWindowScreenType;
        private PopupWindow mCityPopupWindow;
        /**
         * The area grid cell currently marked as selected through its enabled state. Picking
         * another cell disables this one.
         */
        private View currentCheckBox;
        private ArrayList<IdNameBean> addressData = new ArrayList<>();
        private CtypeListAdapter mCitypeListAdapter;

        private PopupWindow mDatePopupWindow;
        private PopupWindow currentPopupWindow;
        private MoreSelectCalendar calendar;
        private RecyclerView recyclerView;
        private ScreenJobAdapter screenJobAdapter;
        /**
         * Same list object handed to ScreenJobAdapter's constructor.
         */
        private List<FastJobsResponse> datas = new ArrayList<>();
        private RefreshLayout refreshLayout;
        private EmptyView emptyView;
        /**
         * Timestamps of the calendar days chosen in the date popup. An empty list is sent when no
         * dates are chosen or after a reset.
         */
        private List<Long> jobDates = new ArrayList<>();
        private ScreenPresenterImp screenPresenterImp;
        private HomePageFragmentPresenter pageFragmentPresenter;
        private PageHelper mPageHelper = new PageHelper();
        private String saveJobId;
        @Inject
        HomeViewModel homeViewModel;
        /**
         * Ids of jobs the user has opened, as strings. It is merged from preferences in onResume
         * and written back joined by commas on each item click; being a set, it drops duplicates.
         */
        private Set<String> set = new HashSet<>();


        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_screen_second);
                initView();
                initData();
        }

        private void initView() {
                setBack();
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

                refreshLayout = findViewById(R.id.refresh_layout);
                recyclerView = findViewById(R.id.recycler_view);
                RecyclerViewOnGestureListener listener = new RecyclerViewOnGestureListener();
                // The detector only inspects touches. The listener below routes taps in the top
                // band covered by the item decoration to that decoration.
                listGestureDetector = new GestureDetector(listener);
                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                // Returning true here makes the RecyclerView intercept the
                                // gesture, so a tap consumed by the decoration does not also reach
                                // a list item.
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
                Intent intent = getIntent();
                // Uses a fixed default title when the "title" extra is missing or empty.
                setTitle(TextUtils.isEmpty(intent.getStringExtra("title")) ? "兼职" : intent.getStringExtra("title"));

                action = intent.getStringExtra("action");
                typesId = intent.getIntExtra("type", 0);
                // getIntegerArrayListExtra yields null when the extra is absent, so typeIds can be
                // null until the type popup's callback sets it.
                typeIds = intent.getIntegerArrayListExtra("typeIds");
                salary = intent.getIntExtra("salary", 0);
                storeType = intent.getIntExtra("storeType", 0);
                // Created before the popups are built, because getScreenWindow must inflate flSex
                // and flOrder before the presenter fills them at the end of this method.
                screenPresenterImp = new ScreenPresenterImp(this, this);

                getWorkTypeWindow();

                getAreaWindow();

                getDateWindow();

                getScreenWindow();

                refreshLayout.setEnableRefresh(true);
                // The refresh layout's own load-more stays off; paging is driven by the adapter's
                // load-more listener below.
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setEnableOverScrollBounce(false);
                refreshLayout.setEnableScrollContentWhenLoaded(false);
                refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                        @Override
                        public void onLoadmore(RefreshLayout refreshlayout) {

                        }

                        @Override
                        public void onRefresh(RefreshLayout refreshlayout) {
                                // A pull-to-refresh reloads from the first page.
                                loadWorks(false);
                        }
                });
                // The refresh listener is registered first, so this programmatic refresh runs the
                // initial load through onRefresh.
                refreshLayout.autoRefresh();
                emptyView = new EmptyView(this, (ViewGroup) recyclerView.getParent());
                emptyView.setEmptyView(R.drawable.empty_view_list, getString(R.string.screen_list_no_job));
                emptyView.setRefreshCallback(new EmptyView.RefreshCallback() {
                        @Override
                        public void refresh() {

                        }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                screenJobAdapter = new ScreenJobAdapter(datas, this);
                screenJobAdapter.setLoadMoreView(new CustomAllWorkLoadMoreView());
                recyclerView.setAdapter(screenJobAdapter);
                // The adapter shows this empty view whenever its data list is empty.
                screenJobAdapter.setEmptyView(emptyView.refresh());
                screenJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                FastJobsResponse bean = (FastJobsResponse) adapter.getItem(position);
                                // Adds the clicked id before joining, so the set is never empty at
                                // the substring below.
                                set.add(bean.jobId + "");
                                StringBuilder builder = new StringBuilder();
                                for (String s : set) {
                                        builder.append(s).append(",");
                                }
                                // Cuts the trailing comma. Example: set {"12","7"} builds "12,7,"
                                // and stores "12,7"; the order follows HashSet iteration.
                                PreferencesUtils.putString("jobAllId", builder.toString().substring(0, builder.toString().length() - 1));
                                Intent intent = new Intent(ScreenSecondActivity.this, DetailActivity.class);
                                intent.putExtra("jobId", bean.jobId + "");
                                startActivity(intent);
                        }
                });

                screenJobAdapter.setOnLoadMoreListener(() -> {
                        // Requests the next page, appended by loadFastJobs, and keeps the refresh
                        // layout's load-more disabled.
                        loadWorks(true);
                        refreshLayout.setEnableLoadmore(false);
                }, recyclerView);


                // The decoration receives the filter bar view. The gesture listener compares tap
                // positions with its getViewHeight().
                mItemDecoration = new ItemHeaderDecoration(this, llScreenBar);
                recyclerView.addItemDecoration(mItemDecoration);
                pageFragmentPresenter = new HomePageFragmentPresenter(this, this);

                // flSex and flOrder exist only after getScreenWindow has inflated the filter popup
                // earlier in this method.
                screenPresenterImp.getSexData(this, flSex);
                screenPresenterImp.getOrderData(this, flOrder);
        }

        @Override
        public void onResume() {
                super.onResume();
                // Reads the ids saved on earlier clicks. Together with the set's de-duplication,
                // this keeps the stored list growing across visits rather than resetting.
                saveJobId = PreferencesUtils.getString("jobAllId");
                if (!TextUtils.isEmpty(saveJobId)) {
                        String[] ids = saveJobId.split(",");
                        set.addAll(Arrays.asList(ids));
                }
        }

        @Override
        public void onPause() {
                super.onPause();
        }

        @Override
        protected void onDestroy() {
                // Dismisses any popup still showing before the activity is torn down, so none
                // stays attached to a finishing window.
                dismissPopup(popupWindowScreenType);
                dismissPopup(mCityPopupWindow);
                dismissPopup(mDatePopupWindow);
                dismissPopup(screenPopupWindow);
                super.onDestroy();
        }

        private void dismissPopup(PopupWindow popupWindow) {
                // The null check covers a popup that was never built; isShowing avoids dismissing
                // one that is already closed.
                if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.ly_type:
                                // Closes a different open popup first, so at most one filter popup
                                // is shown at a time.
                                if (currentPopupWindow != null && currentPopupWindow != popupWindowScreenType) {
                                        currentPopupWindow.dismiss();
                                }
                                currentPopupWindow = popupWindowScreenType;
                                if (popupWindowScreenType.isShowing()) {
                                        // Only this tab calls recovery before closing. The other
                                        // tabs rely on their dismiss listener's onclick(0).
                                        screenPresenterImp.recovery(tvType, tvCity, tvTime, tvScreen);
                                        popupWindowScreenType.dismiss();
                                } else {
                                        // On API 24 and above this also trims the popup's height
                                        // to the space below the tab.
                                        showAsDropDown(popupWindowScreenType, v);
                                        screenPresenterImp.onclick(1, tvType, tvCity, tvTime, tvScreen);
                                        // Records the type tab as the last one opened. The city
                                        // grid checks this value.
                                        lyNum = 1;
                                }
                                break;
                        case R.id.ly_city:
                                if (currentPopupWindow != null && currentPopupWindow != mCityPopupWindow) {
                                        currentPopupWindow.dismiss();
                                }
                                currentPopupWindow = mCityPopupWindow;
                                if (mCityPopupWindow.isShowing()) {
                                        mCityPopupWindow.dismiss();
                                } else {
                                        showCity(v, 2);
                                        // Set after showing, so the grid's click handler accepts
                                        // selections made in this popup.
                                        lyNum = 2;
                                }
                                break;
                        case R.id.ly_time:
                                if (currentPopupWindow != null && currentPopupWindow != mDatePopupWindow) {
                                        currentPopupWindow.dismiss();
                                }
                                currentPopupWindow = mDatePopupWindow;
                                if (mDatePopupWindow.isShowing()) {
                                        mDatePopupWindow.dismiss();
                                } else {
                                        showtime(v, 3);
                                }
                                break;
                        case R.id.ly_screen:
                                if (currentPopupWindow != null && currentPopupWindow != screenPopupWindow) {
                                        currentPopupWindow.dismiss();
                                }
                                currentPopupWindow = screenPopupWindow;
                                if (screenPopupWindow.isShowing()) {
                                        screenPopupWindow.dismiss();
                                } else {
                                        showscreen(v, 4);
                                }
                                break;
                        case R.id.btn_date_reset:
                                // Clears both the stored timestamps and the calendar's own
                                // selection, then reloads without a date filter.
                                jobDates.clear();
                                calendar.resetDate();
                                mDatePopupWindow.dismiss();
                                loadWorks(false);
                                break;
                        case R.id.btn_date_confirm:
                                ArrayList<CalendarDay> selectCalendarDays = calendar.selectCalendarDays;
                                // Builds a fresh list from the calendar's selected days, replacing
                                // the previous selection.
                                jobDates = new ArrayList<>();
                                for (CalendarDay dd : selectCalendarDays) {
                                        jobDates.add(dd.getTimestamp());
                                }
                                mDatePopupWindow.dismiss();
                                loadWorks(false);
                                // Logs the dates that were just applied.
                                LogPresenter.commitLog(ScreenSecondActivity.this, 3, 3, null, null, jobDates);
                                break;
                        case R.id.btn_confirm:
                                // Sends null for any id equal to -1, so the log omits an unset
                                // gender or order.
                                LogPresenter.commitLog(ScreenSecondActivity.this, 3, 4,
                                        screenPresenterImp.getgenderId() != -1 ? screenPresenterImp.getgenderId() : null,
                                        screenPresenterImp.getOrderId() != -1 ? screenPresenterImp.getOrderId() : null);
                                screenPopupWindow.dismiss();
                                loadWorks(false);
                                break;
                        case R.id.btn_reset:
                                // Logs the gender and order ids as they were before the reset that
                                // follows.
                                LogPresenter.commitLog(ScreenSecondActivity.this, 3, 4,
                                        screenPresenterImp.getgenderId() != -1 ? screenPresenterImp.getgenderId() : null,
                                        screenPresenterImp.getOrderId() != -1 ? screenPresenterImp.getOrderId() : null);
                                screenPopupWindow.dismiss();
                                // The presenter's gender and order ids are reset before reloading,
                                // so the next load sends the reset values.
                                screenPresenterImp.resetSexData();
                                screenPresenterImp.resetOrderData();
                                loadWorks(false);
                                break;
                }
        }

        private void showCity(View v, int index) {
                // Passes the tab's index (2 city, 3 time, 4 screen; the type tab uses 1) before
                // the popup is shown. Dismiss listeners pass 0.
                screenPresenterImp.onclick(index, tvType, tvCity, tvTime, tvScreen);
                showAsDropDown(mCityPopupWindow, v);
        }

        private void showscreen(View v, int index) {
                screenPresenterImp.onclick(index, tvType, tvCity, tvTime, tvScreen);
                showAsDropDown(screenPopupWindow, v);
        }

        private void showtime(View v, int index) {
                screenPresenterImp.onclick(index, tvType, tvCity, tvTime, tvScreen);
                showAsDropDown(mDatePopupWindow, v);
        }

        /**
         * Shows a filter popup under its tab. From API 24 on, a MATCH_PARENT popup would cover the
         * tab bar, so its height is cut to the space left below the anchor.
         */
        public void showAsDropDown(PopupWindow popupWindow, View view) {
                // Example: on a 1920 px tall screen with the tab's bottom edge at 400 px, the
                // popup height becomes 1520.
                if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popupWindow.setHeight(h);
                }
                popupWindow.showAsDropDown(view);
                // Reports the popup display to the GrowingIO agent as well.
                VdsAgent.showAsDropDown(popupWindow, view);
        }

        @Override
        public void addDataInfo(ArrayList<IdNameBean> dataInfos) {
                // The list is cleared and refilled in place rather than reassigned, so it stays
                // the same object handed to CtypeListAdapter in getAreaWindow.
                if (!addressData.isEmpty()) {
                        addressData.clear();
                        mCitypeListAdapter.notifyDataSetChanged();
                }
                addressData.addAll(dataInfos);
                mCitypeListAdapter.notifyDataSetChanged();
        }

        @Override
        public void getWorkDetailBean(List<JobsBean> jobsBeans, boolean beRefresh) {

        }

        @Override
        public void getButton(List<ProfilesResponse> profilesBeans) {
        }

        @Override
        public void dimissSwipeRefresh() {

        }

        /**
         * Wraps the resource request in an Observable that emits exactly one HttpResult and then
         * completes, whichever branch is taken.
         */
        private Observable<HttpResult<ResourceModel>> getNewsFeed() {
                return Observable.create(emitter -> new HomeApi(ScreenSecondActivity.this)
                        .getResourcesType(GetAddressInfo.getCityId(), 40)
                        .execute(new HttpBaseListener<ResourceModel>() {
                                @Override
                                public void onNext(HttpResult<ResourceModel> modelHttpResult) {
                                        // A failed request or a missing value is passed straight
                                        // through without any image loading.
                                        if (modelHttpResult.getStatus() != HttpResult.Status.SUCCESS
                                                || modelHttpResult.getModel().getValue() == null) {
                                                emitter.onNext(modelHttpResult);
                                                emitter.onComplete();
                                        } else {
                                                // emit only after the resource image has been preloaded
                                                Glide.with(getApplicationContext())
                                                        .load(GlideUtils.getGlideUrlFromKey(modelHttpResult.getModel().getValue().pic))
                                                        .into(new SimpleTarget<GlideDrawable>() {
                                                                @Override
                                                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                                        emitter.onNext(modelHttpResult);
                                                                        emitter.onComplete();
                                                                }

                                                                @Override
                                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                        // An image that fails to load turns the result into
                                                                        // UNKOWN_ERROR, so subscribers treat it like a
                                                                        // failed request.
                                                                        modelHttpResult.setStatus(HttpResult.Status.UNKOWN_ERROR);
                                                                        emitter.onNext(modelHttpResult);
                                                                        emitter.onComplete();
                                                                }
                                                        });
                                        }
                                }
                        }));

        }

        /**
         * A refresh ends the pull animation. A page load completes the adapter's load-more only if
         * one is in progress.
         */
        public void loadFinish(boolean isRefresh) {
                if (isRefresh) {
                        refreshLayout.finishRefresh();
                } else {
                        if (screenJobAdapter.isLoading()) {
                                screenJobAdapter.loadMoreComplete();
                        }
                }
        }

        @Override
        public void dimissFootView(int type) {
                // Type 3 ends paging, showing no more pages. Any other value marks the page load
                // as failed, when a load is in progress.
                if (type == 3) {
                        if (screenJobAdapter.isLoading()) {
                                screenJobAdapter.loadMoreEnd();
                        }
                } else {
                        if (screenJobAdapter.isLoading()) {
                                screenJobAdapter.loadMoreFail();
                        }
                }
        }

        private int getPopupWindowHeight() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Returns 60 percent of the display height. Example: 2000 px gives 1200.
                return (int) (dm.heightPixels * 0.6D);
        }

        /**
         * 选择工作类型的后选框
         */
        public void getWorkTypeWindow() {
                List<WorkTypeBean> workType = getWorkType();
                List<String> headTitles = new ArrayList<>();
                List<List<WorkTypeBean>> listContents = new ArrayList<>();
                List<WorkTypeBean> listItems = new ArrayList<>();
                // Turns the flat list into groups. getWorkType always emits a head before its
                // sub-types, so each item lands in its own head's group. Example: [HeadA, a1, a2,
                // HeadB, b1] gives titles [A, B] and contents [[a1, a2], [b1]].
                for (WorkTypeBean workTypeBean : workType) {
                        if (workTypeBean.isHead) {
                                listItems = new ArrayList<>();
                                headTitles.add(workTypeBean.idNameBean.name);
                                listContents.add(listItems);
                        } else {
                                listItems.add(workTypeBean);
                        }
                }
                popupWindowScreenType = new PopupWindowScreenType(this, headTitles, listContents);
                popupWindowScreenType.setCallback(selectedItemId -> {
                        // Copies the selected ids into a new list, then reloads from the first
                        // page with the new type filter.
                        typeIds = new ArrayList<>(selectedItemId);
                        popupWindowScreenType.dismiss();
                        screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen);
                        loadWorks(false);
                });
                // Not focusable and not outside-touchable, so clicks outside do not close it. It
                // closes through the tabs or a click on its content view.
                popupWindowScreenType.setOutsideTouchable(false);
                popupWindowScreenType.setFocusable(false);
                popupWindowScreenType.getContentView().setOnClickListener(v -> popupWindowScreenType.dismiss());
                // Every dismissal, whether by tab, content click or callback, passes index 0 to
                // the presenter's onclick with the four tab labels.
                popupWindowScreenType.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
        }

        /**
         * 构造地址弹窗
         */
        private void getAreaWindow() {
                LayoutInflater inflater = LayoutInflater.from(this);
                View contentView = inflater.inflate(R.layout.screenlistview, null);
                GridView cityGridView = ((GridView) contentView.findViewById(R.id.pwlist));
                mCitypeListAdapter = new CtypeListAdapter(this, addressData);
                cityGridView.setAdapter(mCitypeListAdapter);
                mCitypeListAdapter.notifyDataSetChanged();
                cityGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only logs the selection. Clicks are handled by the item click
                                // listener below.
                                LogUtil.e(position + "-" + id);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                });
                cityGridView.setOnItemClickListener((parent, view, position, id) -> {
                        // Selections count only when the city tab opened the popup last. The
                        // reload and dismiss below run on every click either way.
                        if (lyNum == 2) {
                                LogPresenter.commitLog(ScreenSecondActivity.this, 3, 2, addressData.get(position).getId(), null);
                                regionId = addressData.get(position).getId();
                                tvCity.setText(addressData.get(position).getName());
                                // Selection is marked through the enabled state: the clicked cell
                                // is enabled and the previously marked cell disabled.
                                view.setEnabled(true);
                                if (currentCheckBox != null && currentCheckBox != view) {
                                        currentCheckBox.setEnabled(false);
                                }
                                currentCheckBox = view;
                        }
                        loadWorks(false);
                        mCityPopupWindow.dismiss();
                });
                // Full-screen size. showAsDropDown trims the height on API 24 and above.
                mCityPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mCityPopupWindow.setOutsideTouchable(false);
                mCityPopupWindow.setFocusable(false);
                mCityPopupWindow.getContentView().setOnClickListener(v -> mCityPopupWindow.dismiss());
                // Semi-transparent grey backdrop (alpha 200 of 255) shown behind the grid.
                ColorDrawable drawable = new ColorDrawable(Color.argb(200, 66, 66, 66));
                mCityPopupWindow.setBackgroundDrawable(drawable);
                mCityPopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
        }


        /**
         * 时间按钮
         */
        private void getDateWindow() {
                LayoutInflater inflater = LayoutInflater.from(this);
                View contentView = inflater.inflate(R.layout.popup_window_screen_date, null);
                calendar = contentView.findViewById(R.id.ctime);
                calendar.setBaseBlock(new MoreSelectBlock());
                View reset = contentView.findViewById(R.id.btn_date_reset);
                reset.setOnClickListener(this);
                TextView confirm = contentView.findViewById(R.id.btn_date_confirm);
                confirm.setOnClickListener(this);
                // Updates the confirm label on each calendar change: the plain label when count is
                // 0, otherwise a label that includes the day count.
                calendar.setDateCount(count -> confirm.setText(count == 0 ? "确定" : String.format(Locale.getDefault(), "确定（已选 % d天）", count)));
                mDatePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mDatePopupWindow.setOutsideTouchable(false);
                mDatePopupWindow.setFocusable(false);
                mDatePopupWindow.getContentView().setOnClickListener(v -> mDatePopupWindow.dismiss());
                mDatePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 66, 66, 66)));
                mDatePopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
        }

        /**
         * 筛选
         */
        private void getScreenWindow() {
                LayoutInflater inflater = LayoutInflater.from(this);
                View contentView = inflater.inflate(R.layout.popup_window_screen_other, null);
                flSex = contentView.findViewById(R.id.fl_sex);
                flOrder = contentView.findViewById(R.id.fl_order);
                contentView.findViewById(R.id.btn_reset).setOnClickListener(this);
                contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
                screenPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                screenPopupWindow.setOutsideTouchable(false);
                screenPopupWindow.setFocusable(false);
                screenPopupWindow.getContentView().setOnClickListener(v -> screenPopupWindow.dismiss());
                screenPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 66, 66, 66)));
                screenPopupWindow.setOnDismissListener(() -> screenPresenterImp.onclick(0, tvType, tvCity, tvTime, tvScreen));
        }

        /**
         * Sends all current filters: type, intent salary and store type, dates, presenter gender
         * and order ids, city and region, plus the page for this request. A non-load-more call
         * asks mPageHelper for the first page.
         */
        public void loadWorks(boolean isLoadMore) {
                screenPresenterImp.loadFastWorks(action, isLoadMore, typesId, typeIds,
                        salary, storeType, jobDates, 0, 0, screenPresenterImp.getgenderId(), screenPresenterImp.getOrderId(), mPageHelper.getPage(isLoadMore),
                        GetAddressInfo.getCityId(), regionId, (jobs, beRefresh) -> {
                                // Uses the isLoadMore captured by this call rather than the
                                // callback's beRefresh flag to choose between replace and append.
                                loadFastJobs(jobs, !isLoadMore);
                                // Lets mPageHelper record the loaded page, so the next
                                // getPage(true) moves on from it.
                                mPageHelper.loaded(!isLoadMore);
                        });
        }

        private void loadFastJobs(List<FastJobsResponse> fastJobsResponses, boolean isRefresh) {
                // fromArray with a single List emits that list as one item. The work is moved to
                // the main thread before the adapter is touched.
                Observable.fromArray(fastJobsResponses).observeOn(AndroidSchedulers.mainThread()).subscribe(fastJobsResponses1 -> {
                        if (isRefresh) {
                                // A refresh clears the decoration's state, replaces all rows, and
                                // resets the load-more footer before any end state is applied.
                                mItemDecoration.clear();
                                screenJobAdapter.replaceData(fastJobsResponses1);
                                screenJobAdapter.loadMoreComplete();
                        } else {
                                screenJobAdapter.addData(fastJobsResponses1);
                        }
                        // An empty result ends paging. A refresh with no jobs therefore also shows
                        // the empty view and hides further load-more.
                        if (fastJobsResponses1.isEmpty()) {
                                screenJobAdapter.loadMoreEnd();
                        }
                        // Called last so the refresh animation or load-more state ends after the
                        // data has changed.
                        loadFinish(isRefresh);
                }, Throwable::printStackTrace);
        }

        /**
         * Flattens the job type metadata into one list where each type is a head entry followed by
         * its sub-types. Example: a type with two sub-types adds three entries.
         */
        public List<WorkTypeBean> getWorkType() {
                List<MetaBean.JobTypesV2Bean> jobTypes = MetaDataManager.getInstance(this).getJob_types_v2();
                List<WorkTypeBean> workTypeBeans = new ArrayList<>();
                for (int i = 0; i < jobTypes.size(); i++) {
                        WorkTypeBean headBean = new WorkTypeBean();
                        headBean.isHead = true;
                        headBean.idNameBean = jobTypes.get(i);
                        headBean.image = jobTypes.get(i).image;
                        workTypeBeans.add(headBean);
                        for (int j = 0; j < jobTypes.get(i).getSub_types().size(); j++) {
                                // Sub-type entries are cast to IdNameBean, which the type popup
                                // groups under their head.
                                IdNameBean subType = (IdNameBean) jobTypes.get(i).getSub_types().get(j);
                                WorkTypeBean itemBean = new WorkTypeBean();
                                itemBean.idNameBean = subType;
                                itemBean.isHead = false;
                                workTypeBeans.add(itemBean);
                        }
                }
                return workTypeBeans;
        }


        /**
         * Handles only taps and long presses in the band above the decoration's view height. All
         * other gestures return false, so scrolling and item clicks are unaffected.
         */
        private class RecyclerViewOnGestureListener implements GestureDetector.OnGestureListener {

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                        // A tap counts as a decoration tap when its y coordinate, relative to the
                        // RecyclerView, lies within the decoration's height. The decoration's
                        // result decides whether the touch is intercepted.
                        if (e.getY() < mItemDecoration.getViewHeight()) {
                                return mItemDecoration.onAdClick();
                        }
                        return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                        return false;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                        // A long press in the same band also triggers the decoration. Its result
                        // is ignored, since onLongPress cannot consume the event.
                        if (e.getY() < mItemDecoration.getViewHeight()) {
                                mItemDecoration.onAdClick();
                        }
                }
        }

        /**
         * Salary and store type come from intent extras with default 0 and are passed unchanged to
         * every load.
         */
        int salary;
        int storeType;
        /**
         * Starts from the "typeIds" extra and is replaced by the selection from the type popup.
         */
        ArrayList<Integer> typeIds;
        List<Integer> stickIds;
}
