/*
 * Builds the app's home screen: a pull-to-refresh job list whose header holds a banner, a paged
 * grid of job categories, campaign images and a static advert, plus a tab pager whose pages are
 * nested WorkPagerFragment lists, one per job type. onCreateView binds the views and starts an
 * automatic refresh, and onRefresh runs refreshRequest, which asks the injected homeViewModel for
 * tabs and list data and calls HomeApi directly for the grid and the campaign images.
 * onActivityCreated performs the Dagger injection and observes the view model's banner, tab and
 * resource LiveData, so most results come back through those observers rather than as return
 * values. clickTab, pageMap and dataMap decide which list the main adapter pages through. Two
 * PointUtil counters, with their show flags, time how long the header entry and the advert row
 * stay on screen; they stop in onPause and restart in onResume.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;
import android.app.ActivityOptions;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenenyu.router.Router;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.ActivityLifecycleCallbackImp;
import com.teldezo.dlrbase.common.CommonServer;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.app.MvpObserved;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.component.glide.GlideImageLoader;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.component.pickcity.PickCityActivity;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.JobTabBean;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.home.search.SearchActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.adapter.MultipleItemQuickAdapter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.DateUtils;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.view.banner.HomeBanner;
import com.melvoza.independence.view.viewpager.GridViewPager;
import com.melvoza.independence.web.WebActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Transformer;
import com.youth.banner.view.BannerViewPager;
import com.zxing.activity.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the item click listener for the main list and as the click listener for the city, scan
 * and header tab views. As an MvpObserved it is registered with the application in mvpObserved and
 * unregistered in onDestroy.
 */
public class HomePageFragment extends BaseFragment implements HomePageFragmentView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, MvpObserved {
    private View view;
    private View searchBar;
    private View searchButton;

    /**
     * When true, refreshRequest clears the header-and-empty mode and shows the loading view as the
     * list's empty view before it requests data.
     */
    private boolean reload = false;
    private HomePageFragmentPresenter presenter;

    /**
     * Holds HomeBean rows, and each row carries either a job (view type 0) or an advert (view type
     * 1), as onItemClick reads them.
     */
    public MultipleItemQuickAdapter baseRecyclerAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private View loadingView;
    private View errorView;
    private View noDataView;
    private TextView errContentView;
    private RecyclerView moreListView;
    private GridViewPager mGridViewPager;
    private ImageView ivCancel;
    /**
     * Set from outside through setScrollToTop and read only in onHiddenChanged, when the fragment
     * becomes visible again.
     */
    private boolean scrollToTop = false;//当前页面可见时, 是否跳至顶部
    /**
     * Rebuilt in onCreateView to the single value 2 and passed unchanged to every main-list
     * request and load-more call.
     */
    private List<Integer> stickIds = new ArrayList<>();
    /**
     * Besides drawing the sticky header, it is hit-tested by RecyclerViewOnGestureListener, so
     * taps inside its height reach decoration.onAdClick.
     */
    private ItemHeaderDecoration decoration;
    /**
     * Put back into the main adapter when the first header tab is chosen again after another tab
     * was active.
     */
    private List<HomeBean> currentJingpinList = new ArrayList<>();
    /**
     * These two values are only passed on to setLog in onResume, onPause and onHiddenChanged and
     * start out null.
     */
    private Integer position_max = null;
    private Integer position_exit = null;
    /**
     * Job ids the user has opened, kept as strings. onItemClick saves them to preferences as one
     * comma-joined value, and onResume merges that value back in.
     */
    HashSet<String> footprint = new HashSet<String>();
    /**
     * pointPermanent times the header entry area (first list row) and pointChoice times the advert
     * row; each one is started with selectPointCount and closed with postEvent.
     */
    PointUtil pointPermanent = new PointUtil();
    PointUtil pointChoice = new PointUtil();
    //分页头布局
    private LinearLayout jxtj_layout;
    private LinearLayout jx_layout;
    private TextView jxtj;
    private TextView jx_view;
    private TextView addressTextButton;
    private TextView workIntention;
    private TextView tvSign;
    private TextView tvCode;
    /**
     * Both maps are keyed by clickTab: pageMap holds the page number passed to getZiyingResponse
     * and dataMap the LiveData it fills. A city change replaces both with new empty maps.
     */
    private Map<Integer, Integer> pageMap = new HashMap<>();
    private Map<Integer, MutableLiveData<HttpResult<List<HomeBean>>>> dataMap = new HashMap<>();
    private PopupWindow mainPopupwindow;
    private View mianView;
    private ImageView ivStaticAdvert;
    private LinearLayout llActivityLeft;
    private LinearLayout llActivityRight;
    private ImageView ivActivityOne;
    private ImageView ivActivityTwo;
    private ImageView ivActivityThree;
    private ImageView ivActivityFour;
    private ImageView ivActivityFirst;
    private ImageView ivActivitySecond;
    private ImageView ivActivityThird;
    private HomeBanner banner;
    private GestureDetector listGestureDetector;

    /**
     * Position of the last advert row seen as the last visible item. It starts at 0 and is updated
     * only by exposureChoice.
     */
    int choicePosition;
    /**
     * True while the first list row is visible; exposurePermanent sets and clears it, and the
     * lifecycle methods use it to pause and restart the counter.
     */
    boolean isShowPermanent;

    /**
     * On API 21 and above the search screen opens with a shared-element transition keyed "share"
     * from the tapped view; on older devices it starts plainly.
     */
    View.OnClickListener toolBarClick = v -> {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    getActivity(), v, "share");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    };
    private TabLayout tabWorkType;
    private ViewPager vpWork;

    /**
     * Also chooses the loading path: 0 goes through homeViewModel.init and loadMore, any other
     * value through getZiyingResponse with that value as the type.
     */
    private int clickTab;//表示点击当前的jxtj_layout子控件下标（0表示 精选推荐，其他表示自营）

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing first keeps the list at exactly one element when the view is created again for
        // the same fragment instance.
        stickIds.clear();
        stickIds.add(2);
        // Inflated with a null parent, so the root layout's own layout params are dropped and the
        // container decides its size.
        view = inflater.inflate(R.layout.fragment_main, null);
        searchBar = view.findViewById(R.id.search_bar);
        // The presenter must exist before addHead runs, because addHead calls
        // presenter.getButton().
        presenter = new HomePageFragmentPresenter(this, getContext());
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        moreListView = view.findViewById(R.id.recyclerView);
        moreListView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        addressTextButton = view.findViewById(R.id.home_city);
        addressTextButton.setOnClickListener(this);
        workIntention = view.findViewById(R.id.home_scan);
        workIntention.setOnClickListener(this);

        tabWorkType = view.findViewById(R.id.tab_work_type);
        vpWork = view.findViewById(R.id.vp_work);

        llActivityLeft = view.findViewById(R.id.ll_activity_left);
        ivActivityOne = view.findViewById(R.id.iv_activity_one);
        ivActivityTwo = view.findViewById(R.id.iv_activity_two);
        ivActivityThree = view.findViewById(R.id.iv_activity_three);
        ivActivityFour = view.findViewById(R.id.iv_activity_four);
        llActivityRight = view.findViewById(R.id.ll_activity_right);
        ivActivityFirst = view.findViewById(R.id.iv_activity_first);
        ivActivitySecond = view.findViewById(R.id.iv_activity_second);
        ivActivityThird = view.findViewById(R.id.iv_activity_third);


        // Starts with an empty list; rows arrive later through the view model and the header tab
        // click.
        baseRecyclerAdapter = new MultipleItemQuickAdapter(getActivity(), new ArrayList<>());
        baseRecyclerAdapter.setOnItemClickListener(this);
        baseRecyclerAdapter.openLoadAnimation();
        moreListView.setAdapter(baseRecyclerAdapter);
        decoration = new ItemHeaderDecoration(getActivity(), searchBar, 1);
        moreListView.addItemDecoration(decoration);
        // The error, empty and loading views are inflated against the list's parent only for
        // layout params (attach is false); they are shown later through setEmptyView.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.dlr_error_view, (ViewGroup) moreListView.getParent(), false);
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.dlr_empty_view, (ViewGroup) moreListView.getParent(), false);
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.dlr_loading_view, (ViewGroup) moreListView.getParent(), false);
        // Retrying through autoRefresh goes through the same onRefresh path as a manual pull, so
        // it ends in refreshRequest.
        errorView.findViewById(R.id.dlr_no_network_btn).setOnClickListener(v -> swipeRefreshLayout.autoRefresh());
        errContentView = errorView.findViewById(R.id.err_text);

        //刷新和上拉加载
        swipeRefreshLayout.setEnableRefresh(true);
        // Paging on the refresh layout is off; the adapter's own load-more listener below does the
        // paging instead.
        swipeRefreshLayout.setEnableLoadmore(false);
        swipeRefreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        swipeRefreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        // Starts the first load: the refresh animation ends in onRefresh, which calls
        // refreshRequest. homeViewModel is set only by the injection in onActivityCreated, so the
        // refresh path relies on that having run.
        swipeRefreshLayout.autoRefresh(0, 100, 1);//第一次进入触发自动刷新
        swipeRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshRequest();
            }
        });

        // Pull-to-refresh is turned off while a page loads so a refresh cannot run at the same
        // time as the page request.
        baseRecyclerAdapter.setOnLoadMoreListener(() -> {
            if (clickTab == 0) {
                homeViewModel.loadMore(stickIds, 0);
            } else {
                // The non-first tab passes true for the load-more case, the current page from
                // pageMap and the LiveData for this tab from dataMap.
                homeViewModel.getZiyingResponse(true, stickIds, GetAddressInfo.getCityId(), clickTab, pageMap.get(clickTab), dataMap.get(clickTab));
            }
            swipeRefreshLayout.setEnableRefresh(false);
        }, moreListView);


        // initToolBarView and addHead both look up children of view, so they must run after the
        // inflation above.
        initToolBarView();
        mvpObserved();
        addHead();
        // The detector runs in onInterceptTouchEvent: when onSingleTapUp returns true, the
        // RecyclerView takes the gesture and the item under the touch gets no click.
        listGestureDetector = new GestureDetector(new RecyclerViewOnGestureListener());
        moreListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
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


        // Every scroll step re-checks both exposure areas, so their timers start and stop as rows
        // enter and leave the screen.
        moreListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) moreListView.getLayoutManager();
                exposurePermanent(layoutManager);
                exposureChoice(layoutManager);
            }
        });
        // The same request runs again at the end of every refreshRequest, so the campaign images
        // follow city changes.
        getHomeActivityImage();
        return view;
    }

    /**
     * Picks a layout from the number of campaign entries: three fill the right-hand group, four
     * fill the left-hand group, and any other count hides both. Each bound image gets a click
     * listener and stores its eventId as a tag keyed by its own view id.
     */
    private void getHomeActivityImage() {
        new HomeApi(getActivity()).getHomeImageResponse(GetAddressInfo.getCityId())
                .execute(new HttpBaseListener<HomeImageResponse>() {
            @Override
            public void onNext(HttpResult<HomeImageResponse> t) {
                if (t.getStatus().isSuccess()) {
                    HomeImageResponse value = t.getModel().getValue();
                    List<HomeImageResponse.HomePageBean> homePage = value.homePage;
                    if (value.homePage.size() == 3) {
                        llActivityLeft.setVisibility(View.GONE);
                        llActivityRight.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(0).image).into(ivActivityFirst);
                        ivActivityFirst.setOnClickListener(new ActivityListener(homePage.get(0)));
                        // The tag keyed by the view id marks the slot as bound; the failure branch
                        // below reads it.
                        ivActivityFirst.setTag(ivActivityFirst.getId(), homePage.get(0).eventId);

                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(1).image).into(ivActivitySecond);
                        ivActivitySecond.setOnClickListener(new ActivityListener(homePage.get(1)));
                        ivActivitySecond.setTag(ivActivitySecond.getId(), homePage.get(1).eventId);

                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(2).image).into(ivActivityThird);
                        ivActivityThird.setOnClickListener(new ActivityListener(homePage.get(2)));
                        ivActivityThird.setTag(ivActivityThird.getId(), homePage.get(2).eventId);

                    } else if (value.homePage.size() == 4) {
                        llActivityLeft.setVisibility(View.VISIBLE);
                        llActivityRight.setVisibility(View.GONE);
                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(0).image).into(ivActivityOne);
                        ivActivityOne.setOnClickListener(new ActivityListener(homePage.get(0)));
                        ivActivityOne.setTag(ivActivityOne.getId(), homePage.get(0).eventId);

                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(1).image).into(ivActivityTwo);
                        ivActivityTwo.setOnClickListener(new ActivityListener(homePage.get(1)));
                        ivActivityTwo.setTag(ivActivityTwo.getId(), homePage.get(1).eventId);

                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(2).image).into(ivActivityThree);
                        ivActivityThree.setOnClickListener(new ActivityListener(homePage.get(2)));
                        ivActivityThree.setTag(ivActivityThree.getId(), homePage.get(2).eventId);

                        Glide.with(getContext()).load(CommonServer.IMAGE_URL + homePage.get(3).image).into(ivActivityFour);
                        ivActivityFour.setOnClickListener(new ActivityListener(homePage.get(3)));
                        ivActivityFour.setTag(ivActivityFour.getId(), homePage.get(3).eventId);
                    } else {
                        llActivityLeft.setVisibility(View.GONE);
                        llActivityRight.setVisibility(View.GONE);
                    }
                } else {
                    // On a failed request both groups are hidden only when neither group was bound
                    // earlier, so images from a previous success stay on screen.
                    if (ivActivityFirst.getTag(ivActivityFirst.getId()) == null && ivActivityOne.getTag(ivActivityOne.getId()) == null) {
                        llActivityLeft.setVisibility(View.GONE);
                        llActivityRight.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Opens ScreenSecondActivity with the entry's name, action, type, salary and store type as
     * extras. typeIds is added only when it is not null.
     */
    class ActivityListener implements View.OnClickListener {
        HomeImageResponse.HomePageBean mPageBean;

        public ActivityListener(HomeImageResponse.HomePageBean pageBean) {
            mPageBean = pageBean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ScreenSecondActivity.class);
            intent.putExtra("title", mPageBean.name);
            intent.putExtra("action", mPageBean.action);
            intent.putExtra("type", mPageBean.type);
            if (mPageBean.typeIds != null)
                intent.putIntegerArrayListExtra("typeIds", mPageBean.typeIds);
            intent.putExtra("salary", mPageBean.salary);
            intent.putExtra("storeType", mPageBean.storeType);
            getContext().startActivity(intent);
        }
    }

    /**
     * Only taps whose y position lies within the decoration's height are handled; all other
     * gestures return false and pass through to the list.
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
            // For a tap inside the header area, the return value of onAdClick decides whether the
            // gesture is consumed.
            if (e.getY() < decoration.getViewHeight()) {
                return decoration.onAdClick();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press in the same area also calls onAdClick, but the result is ignored
            // because onLongPress returns nothing.
            if (e.getY() < decoration.getViewHeight()) {
                decoration.onAdClick();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Works as a two-state switch on whether row 0 is the first visible row. Example: at first
     * visible 0 the counter starts once; scrolling until the first visible row is 3 posts the
     * exposure event once and clears the flag; scrolling back to the top starts counting again.
     */
    private void exposurePermanent(LinearLayoutManager linearLayoutManager) {
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            if (!isShowPermanent) {
                isShowPermanent = true;
                pointPermanent.selectPointCount(getActivity());
            }
        } else {
            if (isShowPermanent) {
                isShowPermanent = false;
                pointPermanent.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_HOME_ENTRY, null);
            }
        }
    }

    boolean isShowChoice;

    /**
     * choicePosition follows the last visible row whenever that row holds an advert, and the
     * advert counts as shown once at least one row below it is visible. Example: advert at 5 with
     * last visible 5 gives choicePosition 5, and 5 >= 6 is false; at last visible 6, 6 >= 6 starts
     * the counter. With the default 0, any last visible position of 1 or more counts as shown.
     */
    private void exposureChoice(LinearLayoutManager linearLayoutManager) {
        int last = linearLayoutManager.findLastVisibleItemPosition();
        // The null check covers positions with no data item, and only rows carrying an advert bean
        // move choicePosition.
        if (baseRecyclerAdapter.getItem(last) != null && baseRecyclerAdapter.getItem(last).getAdBean() != null) {
            choicePosition = last;
        }
        if (last >= choicePosition + 1) {
            if (!isShowChoice) {
                isShowChoice = true;
                pointChoice.selectPointCount(getActivity());
            }
        } else {
            if (isShowChoice) {
                isShowChoice = false;
                pointChoice.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_PART_TIME_JOB_CHOICE_INFO, null);
            }
        }
    }

    /**
     * Reloads everything the header and list show. It returns at once when the fragment is not
     * attached. Adapter paging is switched off first so no page request runs during the reload;
     * then it asks for the tab list and the current list, and fetches the category grid and the
     * campaign images.
     */
    private void refreshRequest() {
        if (!isAdded()) return;
        if (reload) {
            baseRecyclerAdapter.setHeaderAndEmpty(false);
            baseRecyclerAdapter.setEmptyView(loadingView);
        }
        baseRecyclerAdapter.setEnableLoadMore(false);
        homeViewModel.getJobTabListResponse();

        if (clickTab == 0) {
            homeViewModel.init(stickIds, GetAddressInfo.getCityId());
        } else {
            // A refresh restarts the non-first tab at page 0 before the request reads the page
            // back from pageMap.
            pageMap.put(clickTab, 0);
            homeViewModel.getZiyingResponse(false, stickIds, GetAddressInfo.getCityId(), clickTab, pageMap.get(clickTab), dataMap.get(clickTab));
        }

        new HomeApi(getActivity()).jobProfiles()
                .execute(new HttpBaseListener<List<ProfileBean>>() {
                    @Override
                    public void onNext(HttpResult<List<ProfileBean>> t) {
                        // The grid is made visible before the status check. On failure it stays
                        // visible only if an earlier load gave it at least one page, or it is
                        // hidden when it was never initialized.
                        view.findViewById(R.id.mGridViewPager).setVisibility(View.VISIBLE);
                        if (t.getStatus().isSuccess()) {
                            List<ProfileBean> value = t.getModel().getValue();
                            initHeadView(value);
                        } else {
                            if (mGridViewPager != null) {
                                mGridViewPager.setVisibility(mGridViewPager.getPageCount() > 0 ? View.VISIBLE : View.GONE);
                            } else {
                                view.findViewById(R.id.mGridViewPager).setVisibility(View.GONE);
                            }
                        }
                    }
                });

       getHomeActivityImage();
    }

    /**
     * Filled by the Dagger injection in onActivityCreated; until then, any code that uses it
     * (refreshRequest, load more) cannot run.
     */
    @Inject
    HomeViewModel homeViewModel;

    /**
     * Registers this fragment with the application; onDestroy removes it again so the application
     * holds no stale fragment.
     */
    public void mvpObserved() {
        ApplicationI.getInstance().addMvp(this);
    }

    @Override
    public void stateChange() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
        // The injection must come before the observe calls below, which all read homeViewModel.
        DaggerActivityComponent.builder()
                .appComponent(ComponentHolder.getAppComponent())
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);

        // The observer is tied to this fragment's lifecycle. A failed or empty result hides the
        // banner only when it has no earlier images, so old images stay on screen. On success it
        // reports the image links to GrowingIO, then loads the image paths and sends clicks by
        // index to homeViewModel.onBannerClick.
        homeViewModel.getBannerData().observe(this, t -> {
            List<BannerModel> value = t.getModel().getValue();
            // The value is read before the status check, so the model holder must be present even
            // on failed results.
            if (!t.getStatus().isSuccess() || value == null || value.size() <= 0) {
                if (!banner.hasData()) {
                    banner.setVisibility(View.GONE);
                }
                return;
            }
            banner.setVisibility(View.VISIBLE);
            BannerViewPager bannerViewPager = this.banner.findViewById(R.id.bannerViewPager);
            if (bannerViewPager != null) {
                // No scheduler is set, so the mapping and the trackBanner call run at once on the
                // observer's thread.
                Observable.fromIterable(value)
                        .map(model -> model.parameters.url)
                        .toList()
                        .subscribe(list -> GrowingIO.trackBanner(bannerViewPager, list), Throwable::printStackTrace);
            }

            List<String> list = new ArrayList<>();
            for (BannerModel bannerModel : value) {
                list.add(bannerModel.image);
            }
            banner.setOnBannerListener(position -> homeViewModel.onBannerClick(position));
            banner.setImages(list);
            banner.start();
        });

        // Rebuilds the tab pager when there are no pages yet or the stored tab types no longer
        // match. Otherwise, on an exact SUCCESS status, it reloads each existing page with the
        // work type in its arguments, and falls back to a rebuild if any page is not attached.
        homeViewModel.getJobTabListData().observe(this, result -> {
            if (result.getStatus().isSuccess()) {
                List<JobTabBean> jobTabs = result.getModel().getValue();
                if (workPagers == null || !tabMatch(jobTabs)) {
                    resetJobs(jobTabs);
                    return;
                }

                if (result.getStatus() == HttpResult.Status.SUCCESS) {
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        // The cast assumes every child fragment is a WorkPagerFragment, which
                        // holds while the tab pager is this fragment's only user of the child
                        // fragment manager.
                        WorkPagerFragment workPagerFragment = (WorkPagerFragment) fragment;
                        if (workPagerFragment.isAdded()) {
                            workPagerFragment.init(fragment.getArguments().getInt(WorkPagerFragment.WORK_TYPE, 0));
                        } else {
                            resetJobs(jobTabs);
                            return;
                        }
                    }
                }
            } else {
                // On failure the pull-to-refresh spinner is closed here, because no page request
                // will close it.
                swipeRefreshLayout.finishRefresh(true);
                ToastUtil.show(getActivity(), "服务器异常，请稍后重试");
            }
        });

        // The advert request fills the resources LiveData, whose observer then lays out the popup
        // and the static advert through initMvpView.
        homeViewModel.getAdvert();
        homeViewModel.getResourcesLiveData().observe(this, v1 -> {
            initMvpView();
        });
    }

    /**
     * Limits the logged-out popup branch in initMvpView to one showing per fragment instance.
     */
    private boolean isShowed = false;
    /**
     * workPagers has one more entry than workTabTypes: the first page, type 0, is added in
     * resetJobs but is not in workTabTypes. Example: server types [3, 5] give workTabTypes [3, 5]
     * and three pages for types 0, 3 and 5.
     */
    List<Fragment> workPagers = new ArrayList<>();
    List<Integer> workTabTypes = new ArrayList<>();

    /**
     * Stores the server's tab types, inserts the first tab with type 0 at index 0, creates one
     * page per tab, then rebuilds the adapter, the tab strip, custom tab views and indicator
     * spacing.
     */
    private void resetJobs(List<JobTabBean> jobTabs) {
        workTabTypes.clear();
        workPagers.clear();

        for (JobTabBean jobTabBean : jobTabs) {
            workTabTypes.add(jobTabBean.getMvpPortraitType());
        }
        JobTabBean jobTabBean = new JobTabBean(0, "精选推荐");

        // The insertion changes the list passed in, which is the same list held by the observed
        // result.
        jobTabs.add(0, jobTabBean);
        for (JobTabBean tabBean : jobTabs) {
            workPagers.add(WorkPagerFragment.getFragment(tabBean.getMvpPortraitType(), HomePageFragment.this));
        }

        ViewPagerWithTitleAdapter viewPagerAdapter;
        viewPagerAdapter = new ViewPagerWithTitleAdapter(getChildFragmentManager(),
                workPagers,
                jobTabs.toArray(new JobTabBean[0]));
        vpWork.setAdapter(viewPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their lists are not
        // rebuilt on every swipe.
        vpWork.setOffscreenPageLimit(3);
        tabWorkType.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.Text9B9B), ContextCompat.getColor(getActivity(), R.color.Text4A4A));
        tabWorkType.setupWithViewPager(vpWork, true);
        // Each custom tab view captures its own index in pos, so a click selects that tab;
        // setClickProxy is applied to the view before it replaces the default tab content.
        for (int i = 0; i < tabWorkType.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabWorkType.getTabAt(i);
            if (tabAt == null) continue;
            final int pos = i;
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            TextView tab = new TextView(getActivity());
            tab.setText(jobTabs.get(i).getMvpPortraitName());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.getPaint().setFakeBoldText(true);
            linearLayout.setId(R.id.home_tab);
            linearLayout.addView(tab);
            linearLayout.setOnClickListener(v -> {
                TabLayout.Tab itemTab = tabWorkType.getTabAt(pos);
                if (itemTab != null)
                    itemTab.select();
            });
            ActivityLifecycleCallbackImp.setClickProxy(linearLayout);
            tabAt.setCustomView(linearLayout);
        }



        // Margin per side is one sixth of an equal tab share. Example: a 1080 px wide screen with
        // 3 tabs gives 1080 / 3 = 360 and 360 / 6 = 60. The values become LinearLayout margins,
        // which are pixels.
        int dminvaule = (ScreenUtils.getScreenWidth(getActivity()) / jobTabs.size()) / 6;
        setIndicator(tabWorkType, dminvaule, dminvaule);
    }

    /**
     * Returns true only when workTabTypes is not empty and every stored type appears in the new
     * list; extra new types do not count as a mismatch. Example: stored [3, 5] with new [5, 3, 7]
     * gives true, with new [3] gives false, and an empty stored list gives false.
     */
    private boolean tabMatch(List<JobTabBean> jobTabs) {
        boolean result = true;
        for (int workTabId : workTabTypes) {
            boolean flag = false;
            for (JobTabBean jobTab : jobTabs) {
                if (jobTab.getMvpPortraitType() == workTabId) flag = true;
            }
            if (!flag) {
                result = false;
                break;
            }
        }
        if (workTabTypes.isEmpty()) {
            return false;
        }
        return result;
    }

    // 设置tablayout indicator 的 间隔
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator"); // support design 28 name of the old mTabStrip
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Only the search entry is wired here; its click runs toolBarClick.
     */
    private void initToolBarView() {
        searchButton = view.findViewById(R.id.home_search);
        searchButton.setOnClickListener(toolBarClick);
    }

    /**
     * Binds the header views and sets up the banner: Glide loading, default transition, autoplay
     * every 5000 ms, and a height of width × 130 / 375. Example: a 1080 px width gives 140400 /
     * 375 = 374 px after integer division.
     */
    private void addHead() {
        ivStaticAdvert = view.findViewById(R.id.iv_static_advert);
        jxtj_layout = view.findViewById(R.id.jxtj_layout);
        jx_layout = view.findViewById(R.id.jx_layout);
        banner = view.findViewById(R.id.banner);
        jxtj = view.findViewById(R.id.jxtj);
        jx_view = view.findViewById(R.id.jx_view);
        jxtj.setOnClickListener(this);
        presenter.getButton();
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        // The zero sizes are placeholders; both are replaced just below before the params are
        // applied.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 130 / 375;
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        banner.setLayoutParams(layoutParams);
    }

    /**
     * Reads the current resources value and handles each entry by type: 10 may open the advert
     * popup, and 20 loads the static advert image and its route. If no entry has type 20, the
     * static advert is hidden.
     */
    private void initMvpView() {
        List<ResourceModel> resourceModels = homeViewModel.getResourcesLiveData().getValue();
        for (ResourceModel dataBean : resourceModels) {
            switch (dataBean.type) {
                case 10:
                    String dateRecord = PreferencesUtils.getString("dateRecord");
                    // A logged-out user sees the popup at once unless it was shown in this
                    // instance or the stored date string equals today's yyyyMMdd text. Otherwise
                    // the MVP check runs, stores its flag, and shows the popup when the user is
                    // MVP with no stored date, or when the stored date is not today.
                    if (!LoginUtils.isLogin() && !isShowed && !DateUtils.format("yyyyMMdd").equals(dateRecord)) {
                        isShowed = true;
                        HomeAdvertPopupWindow homeAdvertPopupWindow = new HomeAdvertPopupWindow(getActivity(), dataBean);
                        homeAdvertPopupWindow.show();
                    } else {
                        HomeApi checkMvpApi = new HomeApi(getActivity());
                        checkMvpApi.getCheckMvp().execute(new HttpSuccessListener<CheckMvpResponse>() {
                            @Override
                            public void onSuccess(CheckMvpResponse object) {
                                // Comparing from the literal means a null isMvp counts as false.
                                boolean isMvp = "Y".equals(object.isMvp);
                                PreferencesUtils.putBoolean("isMvp", isMvp);
                                if (isMvp && TextUtils.isEmpty(dateRecord)) {
                                    HomeAdvertPopupWindow homeAdvertPopupWindow = new HomeAdvertPopupWindow(getActivity(), dataBean);
                                    homeAdvertPopupWindow.show();
                                } else {
                                    boolean dateFlag = !TextUtils.isEmpty(dateRecord) && dateRecord.equals(DateUtils.format("yyyyMMdd"));
                                    if (!dateFlag) {
                                        HomeAdvertPopupWindow homeAdvertPopupWindow = new HomeAdvertPopupWindow(getActivity(), dataBean);
                                        homeAdvertPopupWindow.show();
                                    }

                                }
                            }
                        });
                    }
                    break;
                case 20:
                    // The action is copied into a local before the listener is built; a click
                    // posts a skip event on the header-entry counter and then routes to that
                    // action.
                    Glide.with(getContext()).load(GlideUtils.getGlideUrl(dataBean.pic)).into(ivStaticAdvert);
                    String action = dataBean.action;
                    ivStaticAdvert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pointPermanent.postEvent(Constants.ACTION_SKIP, Constants.PAGE_PART_TIME_JOB_CHOICE_INFO, null);

                            Router.build(action).go(getContext());
                        }
                    });
                    break;
            }
        }
        List<Integer> types = new ArrayList<>();
        for (ResourceModel resourceModel : resourceModels) {
            types.add(resourceModel.type);
        }
        if (!types.contains(20)) {
            ivStaticAdvert.setVisibility(View.GONE);
        }
    }

    private void toAllWork() {
        Intent intent = new Intent(getActivity(), ScreenActivity.class);
        intent.putExtra("jianzhi", "0");
        intent.putExtra("title", "全部");
        startActivity(intent);
        LogPresenter.commitLog(getActivity(), 1, 1, 0, null);
    }

    /**
     * Copies the categories into a final list, which a null input leaves empty, and sets the
     * grid's page size to the item count. A click routes to a non-empty action first and returns.
     * Otherwise view 1 opens the filtered job list, view 2 opens a web page, and any other value
     * only logs.
     */
    private void initHeadView(List<ProfileBean> typeBeans) {
        final List<ProfileBean> adapterData = new ArrayList<>();
        if (typeBeans != null)
            adapterData.addAll(typeBeans);
        mGridViewPager = view.findViewById(R.id.mGridViewPager);
        mGridViewPager.setPageSize(adapterData.size()).setGridItemClickListener((pageIndex, position, extra) -> {
            final ProfileBean bean = adapterData.get(position);
            if (!TextUtils.isEmpty(bean.action)) {
                RouterUtils.go(getContext(), bean.action);
                return;
            }
            switch (bean.view) {
                case 1:
                    Intent intent = new Intent(getActivity(), ScreenActivity.class);
                    intent.putExtra("jobtype", bean.id);
                    intent.putExtra("title", bean.title);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    intent1.putExtra("title", bean.title);
                    // If reading the url throws, the exception is dropped and the web page opens
                    // without a url extra.
                    try {
                        intent1.putExtra("url", bean.parameters.url);
                    } catch (Exception e) {
                    }
                    startActivity(intent1);
                    break;
            }
            // Only items without an action reach this log call, because the action branch returns
            // first.
            LogPresenter.commitLog(getActivity(), 1, 1, bean.id, null);

        }).init(adapterData);

    }


    /**
     * Handles the first header tab, city picking and code scanning. Request code 101 leads back to
     * the city branch of onActivityResult, and 100 to the scan branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jxtj:
                // The saved first-tab list is restored only when switching from another tab, so
                // tapping the current tab does not reset the list.
                if (clickTab != 0) {
                    baseRecyclerAdapter.setNewData(currentJingpinList);
                }
                clickTab = 0;
                jxtj.setTypeface(Typeface.DEFAULT_BOLD);
                jx_view.setVisibility(View.VISIBLE);

                // Index 0 is the first tab itself. Every later child is read as a LinearLayout
                // with its title at index 0 and its indicator at index 1; the local named view
                // hides the field inside this loop.
                for (int i = 0; i < jxtj_layout.getChildCount(); i++) {
                    if (i == 0) {
                        continue;
                    } else {
                        LinearLayout layout = (LinearLayout) jxtj_layout.getChildAt(i);
                        TextView title = (TextView) layout.getChildAt(0);
                        TextView view = (TextView) layout.getChildAt(1);
                        title.setTypeface(Typeface.DEFAULT);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.home_city:
                startActivityForResult(new Intent(getActivity(), PickCityActivity.class), 101);
                break;
            case R.id.iv_cancel:
                if (mainPopupwindow.isShowing()){
                    mainPopupwindow.dismiss();
                }
                break;
            case R.id.tv_code:
                Intent intentCode = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intentCode, 100);
                mainPopupwindow.dismiss();
                break;
            case R.id.home_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 100);

                break;


            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city result (101 with result 102) acts only when the city name differs from the label.
        // It then updates the label, scrolls to the top, starts a refresh, drops all paging state
        // and, if other header tabs exist, keeps only the first tab and selects it.
        if (requestCode == 101) {
            if (resultCode == 102) {
                if (!addressTextButton.getText().equals(GetAddressInfo.getCityName(getActivity()))) {
                    addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
                    moreListView.scrollToPosition(0);
                    swipeRefreshLayout.autoRefresh();
                    pageMap = new HashMap<>();
                    dataMap = new HashMap<>();
                    if (jxtj_layout.getChildCount() > 1) {
                        jxtj_layout.removeAllViews();
                        jxtj_layout.addView(jx_layout);
                        clickTab = 0;
                        jx_view.setVisibility(View.VISIBLE);
                        jxtj.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
        } else {
            // Any other request needs result data; for code 100 the scanned text is opened as a
            // web page url.
            if (data != null) {
                //处理扫描结果（在界面上显示）
                if (requestCode == 100) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    Intent codeIntent = new Intent(getContext(), WebActivity.class);
                    codeIntent.putExtra("title", "示例应用");
                    codeIntent.putExtra("url", scanResult);
                    startActivity(codeIntent);
                }
            }
        }
    }

    /**
     * Public entry that updates the city label and reloads at once, without going through the
     * refresh animation.
     */
    public void pulldata() {
        addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
        refreshRequest();
    }

    /**
     * Merges saved visited ids, restarts the exposure counters for areas still marked as shown,
     * and rebinds all rows. This work runs before super.onResume.
     */
    @Override
    public void onResume() {
        setLog(1, null, position_max, position_exit);
        String jobId = PreferencesUtils.getString("jobId");
        if (null != jobId && !jobId.equals("")) {
            String[] split = jobId.split(",");
            for (String s : split) {
                footprint.add(s);
            }
        }
        if (isShowPermanent) {
            pointPermanent.selectPointCount(getActivity());
        }
        if (isShowChoice) {
            pointChoice.selectPointCount(getActivity());
        }
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closes the exposure timing for areas currently shown but keeps their flags, so onResume can
     * start counting again.
     */
    @Override
    public void onPause() {
        setLog(1, null, position_max, position_exit);
        if (isShowPermanent) {
            pointPermanent.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_HOME_ENTRY, null);
        }
        if (isShowChoice) {
            pointChoice.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_PART_TIME_JOB_CHOICE_INFO, null);
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        setLog(1, null, position_max, position_exit);
        super.onHiddenChanged(hidden);
        // Scrolls to the top only when the fragment becomes visible and a caller has asked for it
        // through setScrollToTop.
        if (!hidden) {
            if (scrollToTop) {
                moreListView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void dimissFootView(int typeVersion) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationI.getInstance().removeMvp(this);
    }

    @Override
    public void dimissSwipeRefresh() {

    }

    @Override
    public void getButton(List<ProfilesResponse> bean) {
    }

    @Override
    public void getWorkDetailBean(List<JobsBean> t, boolean isLoadMore) {

    }

    /**
     * Click positions count data items only, while getItemViewType takes adapter positions that
     * include header rows, so the header count is added. Type 0 records the job as visited and
     * opens its detail; type 1 posts a skip event and follows the advert's action.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int itemViewType = baseRecyclerAdapter.getItemViewType(position + baseRecyclerAdapter.getHeaderLayoutCount());

        switch (itemViewType) {
            case 0:
                final JobsBean bean = baseRecyclerAdapter.getData().get(position).getJobsBean();
                footprint.add(bean.getId() + "");
                StringBuffer stb = new StringBuffer();
                for (String s : footprint) {
                    stb.append(s).append(",");
                }
                // The substring drops the trailing comma; the set cannot be empty here because an
                // id was just added. Example: {"12", "7"} builds "12,7," and stores "12,7", in
                // HashSet order.
                PreferencesUtils.putString("jobId", stb.toString().substring(0, stb.toString().length() - 1));
                Router.build(RouterUtils.ROUTER_JOB_DETAIL)
                        .with("jobId", "" + bean.getId())
                        .with("cityId", bean.getExtra().getMin_job_address().getCity_id())
                        .with("batchId", bean.getExtra().batch_id)
                        .with("regionId", Constants.usedAddress != null ? Constants.usedAddress.getRegionId() : 0)
                        .go(getContext());
                LogPresenter.commitLog(getActivity(), 1, 3, bean.getId(), null);
                break;
            case 1:
                pointChoice.postEvent(Constants.ACTION_SKIP, Constants.PAGE_PART_TIME_JOB_CHOICE_INFO, null);
                Router.build(baseRecyclerAdapter.getData().get(position).getAdBean().action).go(getActivity());

                break;
        }
    }

    /**
     * One tab page of the pager: pages through jobs of a single work type with its own adapter,
     * visited ids and PageHelper. It keeps the home fragment through a weak reference, only to
     * close that fragment's pull-to-refresh.
     */
    public static class WorkPagerFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {
        private static final String WORK_TYPE = "workType";
        private RecyclerView mRecyclerView;
        private MultipleItemQuickAdapter mAdapter;
        private HashSet<String> footprint = new HashSet<String>();
        private View emptyView;
        private PageHelper pageHelper;
        private WeakReference<HomePageFragment> wHomePageFragment;

        /**
         * The weak reference is set directly on the new instance; a page the system recreates has
         * none, so init falls back to getParentFragment.
         */
        public static Fragment getFragment(int workType, HomePageFragment homePageFragment) {
            Fragment fragment = new WorkPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(WORK_TYPE, workType);
            fragment.setArguments(bundle);
            ((WorkPagerFragment) fragment).wHomePageFragment = new WeakReference<>(homePageFragment);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            mRecyclerView = (RecyclerView) inflater.inflate(R.layout.layout_recycler_view, container, false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new MultipleItemQuickAdapter(getActivity(), new ArrayList<>());
            mAdapter.setEnableLoadMore(true);
            mAdapter.openLoadAnimation();
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            // The work type defaults to 0 when the argument is missing, which selects the combined
            // pinned-plus-regular first load in loadData.
            int workType = getArguments().getInt(WORK_TYPE, 0);
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.dlr_empty_view, mRecyclerView, false);

            init(workType);
            return mRecyclerView;
        }

        /**
         * Also called by the home fragment on refresh. Each call makes a new PageHelper, so paging
         * restarts, then loads the first page and replaces the load-more listener with one that
         * asks for the next page number.
         */
        private void init(int workType) {
            if (wHomePageFragment == null && getParentFragment() instanceof HomePageFragment) {
                wHomePageFragment = new WeakReference<>(((HomePageFragment) getParentFragment()));
            }
            pageHelper = new PageHelper();
            List<Integer> stick_ids = new ArrayList<>();
            stick_ids.add(2);
            JobsRequestBean bean = getZiyingPageBean(false, stick_ids, workType, pageHelper.getNum(true));
            loadData(bean, true);
            mAdapter.setOnLoadMoreListener(() -> {
                JobsRequestBean jobsRequestBean = getZiyingPageBean(false, stick_ids, workType, pageHelper.getNum(false));
                loadData(jobsRequestBean, false);
            }, mRecyclerView);
        }


        /**
         * 获取置顶工作
         */
        private ObservableSource<HttpResult<List<JobsBean>>> getZhidingJobServable() {
            // Wraps the callback request in an Observable that emits the first result it gets and
            // then completes, so Observable.zip can pair it with the regular job request.
            final JobZhidingRequestBean bean = new JobZhidingRequestBean();
            bean.setCity_id(GetAddressInfo.getCityshi(getActivity()));
            return Observable.create(emitter -> new JobListApi(getActivity())
                    .getZhidingJobList(bean)
                    .execute(new HttpBaseListener<List<JobsBean>>() {
                        @Override
                        public void onNext(HttpResult<List<JobsBean>> t) {
                            emitter.onNext(t);
                            emitter.onComplete();
                        }
                    }));
        }

        /**
         * 获取jobs
         */
        private ObservableSource<HttpResult<List<JobsBean>>> getJobServable(JobsRequestBean bean) {
            // Same wrapping as for the pinned jobs, for a single job-list page.
            return Observable.create(emitter -> new JobListApi(getActivity())
                    .getJobs(bean)
                    .execute(new HttpBaseListener<List<JobsBean>>() {
                        @Override
                        public void onNext(HttpResult<List<JobsBean>> t) {
                            emitter.onNext(t);
                            emitter.onComplete();
                        }
                    }));
        }

        /**
         * Stops with a toast when the home fragment is gone or this page is detached. It sets a
         * blank empty view during loading, then takes one of two paths: type 0 on refresh combines
         * pinned and regular jobs, and every other case requests a single page.
         */
        private void loadData(JobsRequestBean bean, boolean isRefresh) {
            if (wHomePageFragment == null || wHomePageFragment.get() == null || !isAdded()) {
                ToastUtil.show(ApplicationI.getInstance(), "应用异常");
                return;
            }
            mAdapter.setEmptyView(new View(wHomePageFragment.get().getActivity()));
            if (bean.extra.getMvp_portrait_type() == 0 && isRefresh) {
                Observable.zip(getZhidingJobServable(),
                        getJobServable(bean),
                        (result1, result) -> {
                            // Both requests must succeed. The regular jobs are appended to the
                            // pinned list, so pinned jobs come first; for example 2 pinned and 10
                            // regular give 12 rows with the pinned ones on top. Any failure
                            // becomes a SERVER_ERROR result.
                            if (result.getStatus().isSuccess() && result1.getStatus().isSuccess()) {
                                List<JobsBean> value2 = result.getModel().getValue();
                                List<JobsBean> value1 = result1.getModel().getValue();
                                value1.addAll(value2);
                                return result1;
                            }
                            HttpResult<List<JobsBean>> httpResult = new HttpResult<>();
                            httpResult.setStatus(HttpResult.Status.SERVER_ERROR);
                            return httpResult;
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(t -> {
                            if (t.isError()) {
                                mAdapter.loadMoreFail();
                                return;
                            }
                            List<HomeBean> value = convertToHomeBean(t).getModel().getValue();
                            // An empty merged result shows the empty view and returns before
                            // pageHelper.loaded, so the page counter does not move.
                            if (value.isEmpty()) {
                                mAdapter.setEmptyView(emptyView);
                                mAdapter.setNewData(value);
                                return;
                            }
                            mAdapter.setNewData(value);
                            mAdapter.loadMoreComplete();
                            pageHelper.loaded(isRefresh);
                        }, e -> {
                            mAdapter.loadMoreFail();
                        }, () -> {
                            // The parent's refresh spinner is closed only on completion, which
                            // follows a successful emission.
                            if (wHomePageFragment != null && wHomePageFragment.get() != null && wHomePageFragment.get().swipeRefreshLayout.isRefreshing()) {
                                wHomePageFragment.get().swipeRefreshLayout.finishRefresh(true);
                            }
                        });
                return;
            }
            //网络请求  职位列表
            new JobListApi((Activity) getContext())
                    .getJobs(bean)
                    .execute(new HttpBaseListener<List<JobsBean>>() {
                        @Override
                        public void onNext(HttpResult<List<JobsBean>> result) {
                            // On this path the spinner closes on every response, before the status
                            // is checked.
                            if (wHomePageFragment != null && wHomePageFragment.get() != null && wHomePageFragment.get().swipeRefreshLayout.isRefreshing()) {
                                wHomePageFragment.get().swipeRefreshLayout.finishRefresh(true);
                            }
                            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                                List<HomeBean> value = convertToHomeBean(result).getModel().getValue();
                                // An empty page ends paging. On a refresh it also shows the empty
                                // view, and with more than 10 rows already listed the footer
                                // becomes a custom view linking to all jobs. Example: page 3 of a
                                // 20-row list comes back empty, so the footer with the link
                                // appears, with a header only for type 0.
                                if (value.isEmpty()) {
                                    if (isRefresh) {
                                        mAdapter.setEmptyView(emptyView);
                                        mAdapter.setNewData(value);
                                    }
                                    if (mAdapter.getData().size() > 10) {
                                        boolean showHeader = bean.extra.getMvp_portrait_type() == 0;
                                        mAdapter.setLoadMoreView(new CustomLoadMoreView(showHeader, () -> toAllWork()));
                                    }
                                    mAdapter.loadMoreEnd();
                                    return;
                                }


                                if (isRefresh) {
                                    if (value.isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    }
                                    mAdapter.setNewData(value);
                                } else {
                                    // Later pages are appended; only a refresh replaces the
                                    // adapter's data.
                                    mAdapter.addData(value);
                                }
                                mAdapter.loadMoreComplete();
                                pageHelper.loaded(isRefresh);
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    });


        }

        /**
         * Opens the unfiltered job list titled "全部" and logs the action with id 0; the load-more
         * footer calls it.
         */
        private void toAllWork() {
            Intent intent = new Intent(getActivity(), ScreenActivity.class);
            intent.putExtra("jianzhi", "0");
            intent.putExtra("title", "全部");
            startActivity(intent);
            LogPresenter.commitLog(getActivity(), 1, 1, 0, null);
        }

        /**
         * Copies status and request type into a new result and wraps each job in a HomeBean. When
         * the source value is null, the model's value is left unset.
         */
        private HttpResult<List<HomeBean>> convertToHomeBean(HttpResult<List<JobsBean>> t) {
            HttpResult<List<HomeBean>> result = new HttpResult<>();
            result.setModel(new MutableLiveData<>());
            result.setStatus(t.getStatus());
            result.setRequestType(t.getRequestType());
            if (t.getModel().getValue() != null) {
                List<HomeBean> list = new ArrayList<>();
                for (JobsBean o : t.getModel().getValue()) {
                    HomeBean homeBean = new HomeBean();
                    homeBean.setJobsBean(getContext(), o);
                    list.add(homeBean);
                }
                result.getModel().setValue(list);
            }

            return result;
        }

        /**
         * Builds one page request for the current city and location: the given page and stick ids,
         * is_mvp 0, the tab's type as mvp_portrait_type, and an empty salary limit list.
         */
        private JobsRequestBean getZiyingPageBean(boolean isOthers, List<Integer> stick_ids, int mvp_portrait_type, int page) {

            final JobsRequestBean bean = new JobsRequestBean();
            bean.page = page;
            bean.stick_ids = stick_ids;
            bean.setCity_id(GetAddressInfo.getCityId());
            bean.setLatitude(GetAddressInfo.getLatitude(getContext()));
            bean.setLongitude(GetAddressInfo.getLongitude(getContext()));
            JobsRequestBean.ExtraBean extra = new JobsRequestBean.ExtraBean();
            extra.is_mvp = 0;
            extra.mvp_portrait_type = mvp_portrait_type;
            extra.salary_limits = new ArrayList<>();
            bean.extra = extra;
            return bean;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same position mapping as the home list. Job rows open the MVP job detail route, and
            // advert rows route without posting an exposure event.
            int itemViewType = mAdapter.getItemViewType(position + mAdapter.getHeaderLayoutCount());
            switch (itemViewType) {
                case 0:
                    final JobsBean bean = mAdapter.getData().get(position).getJobsBean();
                    footprint.add(bean.getId() + "");
                    StringBuffer stb = new StringBuffer();
                    for (String s : footprint) {
                        stb.append(s).append(",");
                    }
                    // The joined value replaces the saved one, so the saved ids come from this
                    // page's set only.
                    PreferencesUtils.putString("jobId", stb.toString().substring(0, stb.toString().length() - 1));
                    Router.build(RouterUtils.ROUTER_MVP_JOB_DETAIL)
                            .with("jobId", "" + bean.getId())
                            .with("cityId", bean.getExtra().getMin_job_address().getCity_id())
                            .with("batchId", bean.getExtra().batch_id)
                            .with("regionId", Constants.usedAddress != null ? Constants.usedAddress.getRegionId() : 0)
                            .go(getContext());
                    LogPresenter.commitLog(getActivity(), 1, 3, bean.getId(), null);
                    break;
                case 1:
                    Router.build(mAdapter.getData().get(position).getAdBean().action).go(getActivity());
                    break;
            }
        }

        @Override
        public void onResume() {
            // Reports the resume to the GrowingIO agent, then reloads saved visited ids and
            // rebinds the rows.
            VdsAgent.onFragmentResume(this);
            super.onResume();
            String jobId = PreferencesUtils.getString("jobId");
            if (null != jobId && !jobId.equals("")) {
                String[] split = jobId.split(",");
                for (String s : split) {
                    footprint.add(s);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // These overrides only forward lifecycle and visibility changes to the GrowingIO agent
            // after the normal handling.
            VdsAgent.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
    }

    /**
     * Sets whether onHiddenChanged scrolls the list to the top the next time this fragment is
     * shown.
     */
    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

}
