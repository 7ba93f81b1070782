/*
 * Shows a paged list of housekeeping jobs that can be narrowed by work type, region, a per-brand
 * row cap and a chosen address. One shared HousekeepListReq gathers location, time windows,
 * profile fields and every filter choice. Each filter change resets the page to 0 and sends it
 * again, while load-more raises the page and resends it. A logged-in user's profile is fetched
 * first, and its observer fills the request and then asks for the list; a logged-out user's
 * request is filled from preferences. Observers in getDataChange turn results into high rows, one
 * divider row and low rows, and switch between list, empty and no-network views.
 */
package com.melvoza.independence.module.housekeep;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenenyu.router.Router;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.beans.home.screen.WorkTypeBean;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepListReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepTimeBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.mode.response.housekeep.HousekeepFilterResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.adapter.CityAdapter;
import com.melvoza.independence.ui.adapter.HousekeepAdapter;
import com.melvoza.independence.ui.adapter.HousekeepAdressAdapter;
import com.melvoza.independence.ui.adapter.HousekeepFilterAdapter;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.FastClickUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ScreenUtil;
import com.melvoza.independence.view.FixedPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RequestLoadMoreListener so the list adapter calls onLoadMoreRequested when the user
 * scrolls to the end of the loaded rows.
 */
public class HousekeepActivity extends TitleBackActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.txt_back)
    TextView txt_back;

    @BindView(R.id.txt_modify)
    TextView txt_modify;

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    @BindView(R.id.layout_dingwei)
    LinearLayout layoutDingwei;
    @BindView(R.id.img_dingwei)
    ImageView imgDingwei;
    @BindView(R.id.txt_dingwei)
    TextView txtDingwei;
    @BindView(R.id.image_xiala)
    ImageView image_xiala;
    @BindView(R.id.txt_liaojie)
    TextView txtLiaojie;

    /**
     * 筛选项
     */
    @BindView(R.id.layout_type)
    RelativeLayout layout_type;
    @BindView(R.id.layout_filter)
    FrameLayout layoutFilter;
    @BindView(R.id.layout_filter_all)
    LinearLayout layout_filter_all;

    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.img_city)
    ImageView imgCity;
    @BindView(R.id.img_other)
    ImageView imgOther;

    @BindView(R.id.recy_other)
    RecyclerView recyOther;
    @BindView(R.id.recy_city)
    RecyclerView recyCity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_work)
    NestedScrollView layout_no_work;
    @BindView(R.id.layout_no_network)
    NestedScrollView layout_no_network;

    @BindView(R.id.btn_reload)
    Button btn_reload;
    @BindView(R.id.work_type_recycler)
    RecyclerView workTypeRecycler;
    @BindView(R.id.commitBtn)
    TextView commitBtn;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Preferences key under which the ids of opened jobs are stored as one comma-separated string.
     */
    private static final String HOUSEKEEP_JOB_ID = "houseKeepJobId";
    /**
     * Request code for the profile edit screen, checked again in onActivityResult.
     */
    private static final int MODEIFY = 1;

    HousekeepAdapter adapter;
    HousekeepFilterAdapter filterAdapter ;
    CityAdapter cityAdapter;
    HousekeepAdressAdapter addressAdapter;
    View footerView;

    /**
     * True once a divider row has been put in front of the low rows since the last restart at page
     * 0, so later pages don't add a second one.
     */
    boolean hasAddMiddle;
    boolean isListSuccess;
    /**
     * Read by the reload button: while false, a logged-in user's profile is fetched again rather
     * than only the list.
     */
    boolean isSelectSuccess;

    @Inject HousekeepViewModel viewModel;
    @Inject HousekeepListViewModel listViewModel;

    @Inject PointUtil pointUtil;

    /**
     * Shared by every filter, the address picker and paging, so choices build up: changing the
     * region keeps the chosen types, filter and coordinates.
     */
    HousekeepListReq req = new HousekeepListReq();
    List<HousekeepListResp.HousekeepData> list = new ArrayList<>();

    /**
     * Passed to the edit screen; filled from the fetched profile for logged-in users, or rebuilt
     * from preferences for logged-out users on click.
     */
    HousekeepUpdateReq updateReq = new HousekeepUpdateReq();

    /**
     * Zero-based page index; 0 means the next result replaces the list instead of being appended.
     */
    int page ;

    /**
     * Region of the address in use; stays null until an address is chosen, and is then sent to the
     * detail screen as 0.
     */
    private Integer regionId;
    private List<HousekeepAddressBean> addresses;
    private List<HousekeepTimeBean> times;

    /**
     * Ids of jobs already opened, kept as strings so they match what is saved in preferences; a
     * set, so opening a job twice stores it once.
     */
    HashSet<String> footprint  = new HashSet<>();

    /**
     * Checked in onResume together with the login state; it is cleared whenever the profile fetch
     * succeeds.
     */
    boolean tokenInvalid = false;

    private Gson gson;

    /**
     * Reads the status bar height through reflection on the platform's internal dimen class. It
     * returns 0 if any step throws, such as a missing class or field.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeep);
        ButterKnife.bind(this);
        // Runs before init(), so any saved times that init() puts on req replace these defaults.
        initDemand();
        init();
        initCityValue();
        initType();
        initOtherValue();
        contactDataListener();
        requestContactDefault();
        // The instance is registered with EventBus before the MessageEvent is posted right after.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("123","123"));
    }

    private void initDemand() {
        HousekeepTimeBean timeBean = new HousekeepTimeBean();
        // Seconds since midnight: 8 * 3600 = 28800 to 22 * 3600 = 79200 for days 5 and 6. The
        // second window runs from 57600 to 79200 for days 0 to 4.
        timeBean.beginSecondOfDay = 8 * 60 * 60;
        timeBean.endSecondOfDay = 22 * 60 * 60;
        timeBean.daysCanWork = Arrays.asList(5,6);
        HousekeepTimeBean timeBean2 = new HousekeepTimeBean();
        timeBean2.beginSecondOfDay = 16 * 60 * 60;
        timeBean2.endSecondOfDay = 22 * 60 * 60;
        timeBean2.daysCanWork = Arrays.asList(0,1,2,3,4);

        req.setTimes(Arrays.asList(timeBean,timeBean2));
    }

    /**
     * Reports the view count on every resume, and fetches the profile again only if the token was
     * flagged as invalid and the user is now logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        pointUtil.selectPointCount(this);
        if (tokenInvalid && LoginUtils.isLogin())
            listViewModel.selectHouseKeep();
    }

    @Override
    public void onPause() {
        // The exposure event is posted before super.onPause().
        pointUtil.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_HOUSE_KEEP_SECOND, Constants.PAGE_PORTAL_ID);
        super.onPause();
    }

    /**
     * Only the first press of a back key is consumed: it logs the event, goes to MainActivity and
     * finishes. Key repeats and other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            pointUtil.postEvent(Constants.ACTION_BACK, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sizes the toolbar and its texts for a layout drawn under the status bar, builds the list
     * adapter, injects dependencies, starts the first loads and restores the visited-job set.
     */
    private void init() {
        // Height is status bar plus 48dp; for example a 72px status bar at density 3 gives 72 +
        // 144 = 216px. Pin mode keeps it in view when the app bar collapses.
        ViewGroup.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + ScreenUtil.dip2px(this,48));
        ((CollapsingToolbarLayout.LayoutParams) params).setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar.setLayoutParams(params);
        // Top padding equal to the status bar height pushes the back, modify and title texts below
        // the bar.
        txt_back.setPadding(0,getStatusBarHeight(),0,0);
        txt_modify.setPadding(0,getStatusBarHeight(),10,0);

        text_title.setPadding(0,getStatusBarHeight(),10,0);

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_housekeep_footer,null);
        gson = new Gson();

        // Injection must come before anything below that uses viewModel, listViewModel or
        // pointUtil, including the item click listener.
        DaggerActivityComponent.builder()
                .appComponent(ComponentHolder.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        adapter = new HousekeepAdapter(this,list);
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Read once here, so every detail screen opened from this list gets the city id known when
        // the screen was built.
        int cityid = GetAddressInfo.getCityshi(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                HousekeepListResp.HousekeepData data = (HousekeepListResp.HousekeepData) adapter.getItem(position);
                // Divider placeholder rows have middle set and ignore clicks; only real jobs open
                // the detail screen.
                if (!data.getMiddle()){
                    pointUtil.postEvent(Constants.ACTION_PART_TIME_LIST, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    footprint.add(data.getId() + "");
                    saveFootprint();
                    HousekeepActivity.this.adapter.setFootsprintData(footprint);
                    Intent intent = new Intent(HousekeepActivity.this, MvpDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The job id is cast to int for the bundle. regionId is sent as 0 while no
                    // address has set it.
                    bundle.putInt("jobId", (int) data.getId());
                    bundle.putInt("cityId", cityid);
                    bundle.putString("reason",data.getReason());
                    bundle.putInt("regionId",regionId == null ? 0 : regionId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        getListData();
        viewModel.houseKeepFilter();
        getDataChange();

        // For a logged-out user the modify entry is shown at once; for a logged-in user it only
        // appears after the profile fetch succeeds.
        if (!LoginUtils.isLogin()) {
            txt_modify.setVisibility(View.VISIBLE);
            txt_modify.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
        }
        String housekeepJobId = PreferencesUtils.getString(HOUSEKEEP_JOB_ID);
        if (housekeepJobId != null && !housekeepJobId.equals("")) {
            // A stored value such as "12,34" becomes the entries "12" and "34"; an empty or
            // missing value leaves the set empty.
            String[] footPrintIds = housekeepJobId.split(",");
            for (String footPrintId : footPrintIds) {
                footprint.add(footPrintId);
            }
        }

        adapter.setFootsprintData(footprint);
    }

    /**
     * Joins the set as "a,b," and then cuts the last character. This needs at least one entry,
     * which holds at its one caller, right after an add. HashSet order is not kept, so the saved
     * order can differ from the order of clicks.
     */
    private void saveFootprint(){
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = footprint.iterator();
        while (iterator.hasNext()) {
            buffer.append((String) iterator.next()).append(",");
        }
        PreferencesUtils.putString(HOUSEKEEP_JOB_ID,buffer.toString().substring(0, buffer.toString().length() - 1));
    }

    /**
     * Logged in: only the profile fetch is started, and its observer sets the request and loads
     * the list. Logged out: the saved address and time windows are applied to req, and page `page`
     * is requested directly.
     */
    private void getListData(){
        if (LoginUtils.isLogin())
            listViewModel.selectHouseKeep();
        else{
            String addressData = PreferencesUtils.getString("addressJson",null);
            if (addressData != null){
                // The first saved address is taken as the one in use. It is marked default, shown
                // in the header with the dropdown arrow, and its coordinates and region go into
                // the request.
                addresses = gson.fromJson(addressData,new TypeToken<List<HousekeepAddressBean>>(){}.getType());
                req.setLatitude(addresses.get(0).getLatitude());
                req.setLongitude(addresses.get(0).getLongitude());
                txtDingwei.setText(addresses.get(0).getAddress());
                image_xiala.setVisibility(View.VISIBLE);
                addresses.get(0).isDefault = 1;
                Constants.usedAddress = addresses.get(0);
                regionId = addresses.get(0).getRegionId();
            }

            String timeData = PreferencesUtils.getString("timeJson",null);
            if (timeData != null){
                times = gson.fromJson(timeData,new TypeToken<List<HousekeepTimeBean>>(){}.getType());
                // Saved time windows replace the defaults set in initDemand.
                req.setTimes(times);
            }
            // Fall back to the current location only when no address was saved
            if (addressData == null) {
                req.setLongitude(GetAddressInfo.getLongitude(this));
                req.setLatitude(GetAddressInfo.getLatitude(this));
            }
            req.setPage(page);
            listViewModel.houseKeepList(req,true);
        }
    }

    /**
     * Row models for the brand-cap filter panel and the region panel; position 0 of regionList is
     * the "all" entry added first.
     */
    private List<HousekeepFilterResp> otherList = new ArrayList<>();
    private List<BaseSelectIdNameBean> regionList = new ArrayList<>();
    /**
     * Ids of the work types picked in the grid; they only reach the request when the commit button
     * is pressed.
     */
    private List<Integer> typesId = new ArrayList<>();

    /**
     * Fills the work-type grid from metadata. Head rows span the whole width and each sub-type
     * takes one of four cells, so a head followed by six sub-types makes a full-width row, then
     * rows of 4 and 2.
     */
    private void initType(){
        List<WorkTypeBean> list = getWorkType();
        WorkTypeSelectAdapter adapter = new WorkTypeSelectAdapter(list,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return list.get(position).isHead ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        workTypeRecycler.setLayoutManager(gridLayoutManager);
        workTypeRecycler.setAdapter(adapter);
        // The adapter reports the full current selection each time, and it replaces typesId
        // entirely.
        adapter.setCallback(new WorkTypeSelectAdapter.SelectTypeCallback() {
            @Override
            public void getSelect(List<Integer> selectList) {
                typesId = selectList;
            }
        });
    }

    /**
     * Builds the region panel for the current city with an "all" entry first, and makes picking a
     * region reload page 0. When no address was applied, the current device location text is shown
     * with no dropdown arrow.
     */
    private void initCityValue(){
        BaseSelectIdNameBean cityBean = new BaseSelectIdNameBean();
        cityBean.isSelect = false;
        cityBean.name = "全部";
        // Id -1 marks the "all" entry; the click handler turns it into a null regionId so no
        // region filter is sent.
        cityBean.id = -1;
        regionList.add(cityBean);

        recyCity.setLayoutManager(new LinearLayoutManager(this));
        CitiyManager citiyManager = new CitiyManager();
        List<IdNameBean> idNameBeans = citiyManager.getRegions(this,GetAddressInfo.getCityshi(this));
        for (int i = 0 ; i < idNameBeans.size() ; i++){
            BaseSelectIdNameBean idNameBean = new BaseSelectIdNameBean();
            idNameBean.name = idNameBeans.get(i).name;
            idNameBean.id = idNameBeans.get(i).id;
            idNameBean.isSelect = false;
            regionList.add(idNameBean);
        }

        cityAdapter = new CityAdapter(regionList);
        recyCity.setAdapter(cityAdapter);



        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BaseSelectIdNameBean> list = adapter.getData();
                int index = 0;
                // Single choice: only the tapped row is selected, every other row is cleared.
                for (BaseSelectIdNameBean bean : list) {
                    if (index == position)
                        bean.isSelect = true;
                    else
                        bean.isSelect = false;
                    index++;
                }

                cityAdapter.notifyDataSetChanged();
                hasAddMiddle = false;
                page = 0;
                req.setPage(page);
                // Example: tapping position 0 (id -1) sends regionId null, and a region with id
                // 305 sends 305.
                req.setRegionId(list.get(position).getId() == -1 ? null : list.get(position).getId());
                listViewModel.houseKeepList(req,true);
                // The panel is open while a row is being tapped, so this call closes it.
                clickFilterCity();

            }
        });

        // init() runs getListData before this, so for a logged-out user with a saved address,
        // addresses is already set and the saved text stays in place.
        if (addresses == null) {
            txtDingwei.setText(GetAddressInfo.getCurrentLocationAddress(this));
            image_xiala.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds the brand-cap panel with three local options; the filter list fetched from the server
     * later replaces them.
     */
    private void initOtherValue(){
        recyOther.setLayoutManager(new LinearLayoutManager(this));

        HousekeepFilterResp resp1 = new HousekeepFilterResp();
        resp1.setId(1);
        resp1.setName("不限");
        HousekeepFilterResp resp2 = new HousekeepFilterResp();
        resp2.setId(3);
        resp2.setName("同一品牌最多显示3条");
        // Id 3 starts selected, and the server list is given the same default in getDataChange.
        // The request filter is only set when the user taps an option.
        resp2.isSelect = true;
        HousekeepFilterResp resp3 = new HousekeepFilterResp();
        resp3.setId(2);
        resp3.setName(" 同一品牌最多显示10条");
        otherList.add(resp1);
        otherList.add(resp2);
        otherList.add(resp3);

        filterAdapter = new HousekeepFilterAdapter(this,otherList);
        recyOther.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HousekeepFilterResp> list = adapter.getData();
                int index = 0;
                for (HousekeepFilterResp resp : list) {
                    if (index == position)
                        resp.isSelect = true;
                    else
                        resp.isSelect = false;
                    index++;
                }
                hasAddMiddle = false;
                page = 0;
                req.setPage(page);
                // The option's id, not its position, goes into the request: position 1 sends 3,
                // position 2 sends 2.
                req.setFilter(list.get(position).getId());
                listViewModel.houseKeepList(req,true);
                // Tapping an option closes the panel, because it is open while its rows are
                // visible.
                clickFilterOther();
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Flattens metadata job types into one list for the grid: each type as a head row carrying its
     * image, followed by its sub-types as plain rows.
     */
    public List<WorkTypeBean> getWorkType(){
        List<MetaBean.JobTypesV2Bean> houeKeepBeans = MetaDataManager.getInstance(this).getJob_types_v2();

        List<WorkTypeBean> list = new ArrayList<>();
        for (int i = 0 ; i < houeKeepBeans.size() ; i++) {
            WorkTypeBean workBean = new WorkTypeBean();
            workBean.isHead = true;
            workBean.idNameBean = houeKeepBeans.get(i);
            workBean.image = houeKeepBeans.get(i).image;
            list.add(workBean);
            for (int j = 0 ; j < houeKeepBeans.get(i).getSub_types().size() ; j++){
                IdNameBean nameBean = houeKeepBeans.get(i).getSub_types().get(j);
                WorkTypeBean bean = new WorkTypeBean();
                bean.idNameBean = nameBean;
                bean.isHead = false;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Does nothing beyond the base handling when no address is known. Otherwise it asks for
     * contacts in the current city, scoped to the region of the last address marked default; with
     * no default, no region is set.
     */
    @Override
    public void floatingButtonClick() {
        super.floatingButtonClick();
        if(addresses == null || addresses.size() == 0){
            return;
        }
        HousekeepContactReq req = new HousekeepContactReq();
        req.setCityId(GetAddressInfo.getCityshi(this));
        for (HousekeepAddressBean addressBean : addresses) {
            if (addressBean.isDefault == 1)
                req.setRegionId(addressBean.getRegionId());
        }
        requestContactList(req);
    }

    /**
     * Attaches the observers that turn the filter, list, profile and address-update results into
     * view and request changes.
     */
    private void getDataChange(){
        viewModel.getHouseKeepFilterData().observe(this,result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS){
                if (result.getModel() != null){
                    List<HousekeepFilterResp> list = result.getModel().getValue();
                    if (list != null)
                        for (HousekeepFilterResp filterResp : list) {
                            // Marks id 3 as the default choice in the server's filter options,
                            // matching the local seed.
                            if (filterResp.getId() == 3)
                                filterResp.isSelect = true;
                        }
                    filterAdapter.setNewData(list);
                }
            }
        });

        // Builds the rows for one page: high rows, then, if there are low rows and no divider yet
        // since the last restart, one divider row, then the low rows. For example, page 0 with 2
        // high and 3 low gives 6 rows. A later page with only low rows adds just those rows.
        listViewModel.getHouseKeepListData().observe(this,result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS){
                isListSuccess = true;
                if (result.getModel() != null){
                    HousekeepListResp resp = result.getModel().getValue();
                    List<HousekeepListResp.HousekeepData> lists = new ArrayList<>();
                    // A successful status with an empty body is treated like a network failure.
                    if (resp == null){
                        isListSuccess = false;
                        showNoNetWork();
                        return ;
                    }
                    List<HousekeepListResp.HousekeepData> high = resp.getHigh();
                    List<HousekeepListResp.HousekeepData> low = resp.getLow();
                    if (high != null && high.size() != 0)
                        lists.addAll(high);
                    if (low != null && low.size() != 0){
                        if (!hasAddMiddle){
                            HousekeepListResp.HousekeepData data = new HousekeepListResp.HousekeepData();
                            data.setMiddle(true);
                            lists.add(data);
                            hasAddMiddle = true;
                        }
                        lists.addAll(low);
                    }

                    // An empty page 0 shows the empty view. An empty later page keeps the list and
                    // adds the footer once, since earlier footers are removed first. Either way
                    // loading more is ended.
                    if (lists.size() == 0){
                        if (page == 0)
                            showNoWork();
                        else {
                            showList();
                            adapter.removeAllFooterView();
                            adapter.addFooterView(footerView);
                        }
                        adapter.loadMoreEnd(true);
                    }
                    else{
                        // Page 0 replaces all rows and drops any end footer; later pages append
                        // and finish the load-more spinner.
                        if (page == 0){
                            adapter.removeAllFooterView();
                            adapter.setNewData(lists);
                        }
                        else {
                            adapter.addData(lists);
                            adapter.loadMoreComplete();
                        }
                        showList();
                    }
                    // Load-more is enabled again after every successful body, including the empty
                    // ones that just ended it.
                    adapter.setEnableLoadMore(true);

                }else{
                    // Both the null-model and failed-status branches mark the load-more attempt
                    // failed, so the adapter can offer a retry.
                    adapter.loadMoreFail();
                    isListSuccess = false;
                    showNoNetWork();
                }

            }else{
                adapter.loadMoreFail();
                isListSuccess = false;
                showNoNetWork();
            }

        });

        // On a successful profile fetch it copies addresses, time windows and personal fields into
        // req, keeps a copy for the edit screen, then loads the current page.
        listViewModel.getHouseKeepSelectData().observe(this,result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS){
                tokenInvalid = false;
                isSelectSuccess = true;
                // Model, value and profile may each be null; any missing level ends in the
                // device-location branch below.
                HousekeepSelectResp resp = null;
                if (result.getModel() != null)
                    resp = result.getModel().getValue();
                HousekeepSelectResp.UserProfile profile = null;
                if (resp != null)
                    profile  = resp.getUserProfile();
                if (profile != null){
                    addresses = profile.getAddresses();
                    if (addresses != null && addresses.size() > 0) {
                        // The last address with isDefault == 1 wins. With no default, the device
                        // location is used.
                        boolean hasDefault = false;
                        for (HousekeepAddressBean bean : addresses) {
                            if (bean.isDefault == 1){
                                hasDefault = true;
                                regionId = bean.getRegionId();
                                Constants.usedAddress = bean;
                                txtDingwei.setText(bean.getAddress());
                                image_xiala.setVisibility(View.VISIBLE);
                                req.setLongitude(bean.getLongitude());
                                req.setLatitude(bean.getLatitude());
                            }
                        }
                        if (!hasDefault) {
                            req.setLatitude(GetAddressInfo.getLatitude(this));
                            req.setLongitude(GetAddressInfo.getLongitude(this));
                        }
                    }else{
                        req.setLatitude(GetAddressInfo.getLatitude(this));
                        req.setLongitude(GetAddressInfo.getLongitude(this));
                    }

                    // Profile time windows replace the defaults only when present; gender,
                    // identity, commuter time and birthday are always copied, even when null.
                    if (profile.getTimes() != null) {
                        times = profile.getTimes();
                        req.setTimes(times);
                    }
                    req.setGender(profile.getGenderId());
                    req.setIdentity(profile.getIdentityId());
                    req.setTravelTime(profile.getCommuterTime());
                    req.setBirthday(profile.getBirthday());

                    setUpdateReqData(profile);
                }
                else {
                    req.setLatitude(GetAddressInfo.getLatitude(this));
                    req.setLongitude(GetAddressInfo.getLongitude(this));
                }
                // Uses the current page value, which is 0 on first load and after
                // onActivityResult.
                req.setPage(page);
                listViewModel.houseKeepList(req,true);
                // The modify entry becomes visible only after a profile fetch succeeds for a
                // logged-in user.
                txt_modify.setVisibility(View.VISIBLE);
                txt_modify.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            }
        });

        viewModel.getHouseKeepAddressData().observe(this,result -> {
            // The address update result needs no handling here
        });
    }

    /**
     * Copies the fetched profile field by field into updateReq. The edit screen then starts from
     * the server's values rather than from preferences.
     */
    private void setUpdateReqData(HousekeepSelectResp.UserProfile profile){
        HousekeepUpdateReq.UserProfile profile1 = new HousekeepUpdateReq.UserProfile();
        profile1.setCommuterTime(profile.getCommuterTime());
        profile1.setTimes(profile.getTimes());
        profile1.setAddresses(profile.getAddresses());
        profile1.setBirthday(profile.getBirthday());
        profile1.setGenderId(profile.getGenderId());
        profile1.setIdentityId(profile.getIdentityId());
        updateReq.setBriefUserProfile(profile1);
    }

    /**
     * Three view states: empty, no network, and list. Only the no-network state also hides the
     * filter bar.
     */
    private void showNoWork(){
        layout_no_work.setVisibility(View.VISIBLE);
        layout_no_network.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        layout_filter_all.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a toast on every call, so each failed page or reload shows one.
     */
    private void showNoNetWork(){
        Toast.makeText(this,"网络异常,请稍后重试",Toast.LENGTH_SHORT).show();
        layout_no_network.setVisibility(View.VISIBLE);
        layout_no_work.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        layout_filter_all.setVisibility(View.GONE);
    }

    private void showList(){
        layout_no_network.setVisibility(View.GONE);
        layout_no_work.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layout_filter_all.setVisibility(View.VISIBLE);
    }

    /**
     * Which filter panel is open; each click method leaves at most one of these true.
     */
    boolean isClickType;
    boolean isClickCity;
    boolean isClickOther;

    /**
     * Toggles the brand-cap panel. Opening it collapses the app bar and hides the other two
     * panels, and either way the type and region flags and arrows are reset.
     */
    private void clickFilterOther(){
        if (isClickOther){
            isClickOther = false;
            layoutFilter.setVisibility(View.GONE);
        }
        else {
            isClickOther = true;
            // Collapsing the app bar keeps the panel next to the filter bar while it overlays the
            // list.
            appBarLayout.setExpanded(false);
            layoutFilter.setVisibility(View.VISIBLE);
            recyOther.setVisibility(View.VISIBLE);
            layout_type.setVisibility(View.GONE);
            recyCity.setVisibility(View.GONE);
        }

        isClickType = false;
        isClickCity = false;

        imgType.setImageResource(R.mipmap.ic_down_arrow);
        imgCity.setImageResource(R.mipmap.ic_down_arrow);

    }

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            layoutFilter.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Toggles the work-type panel and flips its arrow. Opening it hides the region and brand-cap
     * panels, and the other flags and the region arrow are always reset.
     */
    private void clickFilterType(){
        if (isClickType){
            isClickType = false;
            layoutFilter.setVisibility(View.GONE);
            imgType.setImageResource(R.mipmap.ic_down_arrow);
        }
        else {
            isClickType = true;
            appBarLayout.setExpanded(false);
            layoutFilter.setVisibility(View.VISIBLE);
            recyOther.setVisibility(View.GONE);
            layout_type.setVisibility(View.VISIBLE);
            recyCity.setVisibility(View.GONE);
            imgType.setImageResource(R.mipmap.ic_up_arrow);
        }
        isClickCity = false;
        isClickOther = false;

        imgCity.setImageResource(R.mipmap.ic_down_arrow);
    }

    /**
     * Toggles the region panel, with the same pattern as clickFilterType; the region arrow points
     * up only while the panel is open.
     */
    private void clickFilterCity(){
        if (isClickCity){
            isClickCity = false;
            layoutFilter.setVisibility(View.GONE);
            imgCity.setImageResource(R.mipmap.ic_down_arrow);
        }
        else {
            isClickCity = true;
            appBarLayout.setExpanded(false);
            layoutFilter.setVisibility(View.VISIBLE);
            recyOther.setVisibility(View.GONE);
            layout_type.setVisibility(View.GONE);
            recyCity.setVisibility(View.VISIBLE);
            imgCity.setImageResource(R.mipmap.ic_up_arrow);
        }

        isClickType = false;
        isClickOther = false;

        imgType.setImageResource(R.mipmap.ic_down_arrow);
    }

    /**
     * Closes whichever panel is open and resets the flags and arrows. It is bound to taps on the
     * panel's container.
     */
    private void reset(){

        isClickType = false;
        isClickCity = false;
        isClickOther = false;

        imgCity.setImageResource(R.mipmap.ic_down_arrow);
        imgType.setImageResource(R.mipmap.ic_down_arrow);
        layoutFilter.setVisibility(View.GONE);
    }

    /**
     * One handler for every bound view.
     */
    @OnClick({R.id.btn_reload,R.id.commitBtn,R.id.layout_filter_type,R.id.layout_filter_city,R.id.layout_filter_other,R.id.txt_back,R.id.layout_dingwei,R.id.layout_filter,R.id.txt_liaojie,R.id.txt_modify})
    public void onClick(View view) {
        LogUtil.d("--------","onClick");
        // The switch only runs when FastClickUtil.isFastClick() returns true; otherwise the click
        // is only logged and ignored.
        if (FastClickUtil.isFastClick())
            switch (view.getId()) {

                case R.id.commitBtn:
                    hasAddMiddle = false;
                    page = 0;
                    req.setPage(page);
                    // The picked types are applied only here. An empty pick sends null, so no type
                    // filter is sent, not an empty list. The request restarts at page 0 and the
                    // type panel closes.
                    req.setTypes(typesId);
                    if (typesId.size() == 0)
                        req.setTypes(null);

                    listViewModel.houseKeepList(req,true);
                    clickFilterType();
                    break;

                case R.id.layout_dingwei:
                    // The arrow is only visible once an address was applied, so the picker only
                    // opens when there are addresses to choose from.
                    if (image_xiala.getVisibility() == View.VISIBLE) {
                        appBarLayout.setExpanded(true);
                        popWindowHouseKeep();
                    }
                    break;
                case R.id.layout_filter:
                    reset();
                    break;
                case R.id.btn_reload:
                    // If a logged-in user's profile fetch never succeeded, it is fetched again,
                    // and that loads the list. Otherwise the current request, with its page and
                    // filters, is sent again.
                    if (LoginUtils.isLogin()){
                        if (!isSelectSuccess){
                            listViewModel.selectHouseKeep();
                        }
                        else {
                            listViewModel.houseKeepList(req,true);
                        }
                    }
                    else {
                        listViewModel.houseKeepList(req,true);
                    }
                    break;
                case R.id.layout_filter_type:
                    pointUtil.postEvent(Constants.ACTION_SELECT_TYPE, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    clickFilterType();
                    LogUtil.d("--------","clickFilterType");
                    break;
                case R.id.layout_filter_city:
                    pointUtil.postEvent(Constants.ACTION_SELECT_REGION, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    clickFilterCity();
                    LogUtil.d("--------","clickFilterCity");
                    break;
                case R.id.layout_filter_other:
                    pointUtil.postEvent(Constants.ACTION_FILTER, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    clickFilterOther();
                    LogUtil.d("--------","clickFilterOther");
                    break;

                case R.id.txt_back:
                    pointUtil.postEvent(Constants.ACTION_BACK, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;

                case R.id.txt_liaojie:
                    pointUtil.postEvent(Constants.ACTION_UNDERSTAND_HOUSEKEEP, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    String url = null;
                    // Chooses between two page addresses based on whether the base URL contains
                    // "test", and opens it in the web view route with sharing off.
                    if (CommonServer.BASE_URL != null && CommonServer.BASE_URL.contains("test"))
                        url = "http://staging.portal.example/react/mvpintroduction?hideleft=1";
                    else
                        url = "https://portal.example/react/mvpintroduction?hideleft=1";
                    Router.build(RouterUtils.ROUTER_WEBVIEW).with(
                            "url",url).with("noShare",1).go(this);
                    break;

                case R.id.txt_modify:
                    pointUtil.postEvent(Constants.ACTION_WORK_SETTING_REQUIREMENT, Constants.PAGE_WORK_RECOMMEND, Constants.PAGE_PORTAL_ID);
                    // The if has no braces, so only the next line depends on it: logged-out users
                    // get a request rebuilt from preferences, and logged-in users keep the one
                    // filled from their profile.
                    if (!LoginUtils.isLogin())
                    updateReq = updateHousekeep();
                    // Opened for a result so that a confirmed edit reloads the list in
                    // onActivityResult.
                    Intent intent = new Intent(this,HousekeepSecondActivity.class);
                    intent.putExtra("req",updateReq);
                    intent.putExtra("isModify",true);
                    startActivityForResult(intent,MODEIFY);
                    break;
            }
    }

    /**
     * Looks the status bar height up by the public resource name and returns 0 when the lookup
     * finds no id.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Opens a full-screen popup listing the known addresses. Picking one makes it the only
     * default, reloads page 0 at its coordinates, tells the server, and updates the header,
     * regionId and Constants.usedAddress.
     */
    public void popWindowHouseKeep() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        ViewGroup parent = null;

        View popupView = inflater.inflate(R.layout.layout_housekeep_address, parent, false);

        RecyclerView recyclerView_address = (RecyclerView) popupView.findViewById(R.id.recyclerView_address);
        recyclerView_address.setLayoutManager(new LinearLayoutManager(this));
        if (addresses == null)
            addresses = new ArrayList<>();
        addressAdapter = new HousekeepAdressAdapter(this, addresses);
        recyclerView_address.setAdapter(addressAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.color_CCCCCC));
        recyclerView_address.addItemDecoration(dividerItemDecoration);

        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The list starts 90dp from the top minus the status bar height. For example, at density 3
        // with a 72px bar: 270 - 72 = 198px.
        params.topMargin = ScreenUtil.dip2px(this,90) - getStatusBarHeight(this);

        layout.setLayoutParams(params);

        FixedPopupWindow window = new FixedPopupWindow(popupView,
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT,
                false);

        // ARGB colour with alpha 0x55, a dim black backdrop behind the list.
        window.setBackgroundDrawable(new ColorDrawable(0x55000000));

        // The popup fills the screen, so where it is anchored only sets the window it belongs to.
        window.showAtLocation(collapsingToolbarLayout,Gravity.BOTTOM,0,0);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Editing isDefault on the adapter's rows also changes the matching entries in
                // addresses, because the adapter was built from that list.
                List<HousekeepAddressBean> list = adapter.getData();
                int index = 0;
                for (HousekeepAddressBean bean : list) {
                    if (index == position)
                        bean.isDefault = 1;
                    else
                        bean.isDefault = 0;
                    index++;
                }
                // The coordinates go into the field req before the local req below is declared;
                // from that line on, req in this method means the address update request.
                hasAddMiddle = false;
                page = 0;
                req.setPage(page);
                req.setLatitude(list.get(position).getLatitude());
                req.setLongitude(list.get(position).getLongitude());
                listViewModel.houseKeepList(req,true);
                HousekeepAddressReq req = new HousekeepAddressReq();
                req.setAddressId(list.get(position).getId());
                viewModel.houseKeepUpdateAddress(req);
                addressAdapter.notifyDataSetChanged();
                txtDingwei.setText(list.get(position).getAddress());
                regionId = list.get(position).getRegionId();
                Constants.usedAddress = list.get(position);
                window.dismiss();
            }
        });

        // Tapping anywhere on the popup outside a row closes it without changes.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Builds an edit request for a logged-out user only from preferences. Missing values default
     * to commute 0, identity 1 and gender 1. A missing or empty birthday fails to parse, the error
     * is only logged, and the birthday stays unset.
     */
    private HousekeepUpdateReq updateHousekeep(){
        HousekeepUpdateReq req = new HousekeepUpdateReq();
        HousekeepUpdateReq.UserProfile profile = new HousekeepUpdateReq.UserProfile();

        String addressData = PreferencesUtils.getString("addressJson",null);
        if (addressData != null)
            profile.setAddresses(gson.fromJson(addressData,new TypeToken<List<HousekeepAddressBean>>(){}.getType()));
        String timeData = PreferencesUtils.getString("timeJson",null);
        if (timeData != null)
            profile.setTimes(gson.fromJson(timeData,new TypeToken<List<HousekeepTimeBean>>(){}.getType()));
        // Stored under "distance" but sent as the commuter time.
        int dis = PreferencesUtils.getInt("distance",0);
        profile.setCommuterTime(dis);
        int identity = PreferencesUtils.getInt("housekeep_indentity",1);
        int sex = PreferencesUtils.getInt("housekeep_sex",1);
        String birthday = PreferencesUtils.getString("housekeep_birthday","");
        // The birthday is stored as yyyyMM. For example, "199005" parses to the first day of that
        // month in the device time zone, and it is sent in seconds by dividing the millisecond
        // time by 1000.
        try {
            Date date = sf.parse(birthday);
            profile.setBirthday(date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        profile.setIdentityId(identity);
        profile.setGenderId(sex);

        req.setBriefUserProfile(profile);

        return req;
    }

    /**
     * Year and month only; used by updateHousekeep to parse the saved birthday.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");

    /**
     * Moves to the next page and resends the same request, so all current filters and coordinates
     * carry over.
     */
    @Override
    public void onLoadMoreRequested() {

        page++;
        req.setPage(page);
        listViewModel.houseKeepList(req,true);
    }

    /**
     * Only an OK result from the edit screen reloads; cancelling it leaves the list and request as
     * they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == MODEIFY) {
            // Restarts at page 0 and rebuilds the request, since the profile may have changed.
            // Like every other restart at page 0, the divider may be added again.
            hasAddMiddle = false;
            page = 0;
            getListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
