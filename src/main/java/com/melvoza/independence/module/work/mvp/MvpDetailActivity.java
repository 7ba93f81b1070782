/*
 * Shows one part-time job's detail screen, opened through the "mvp/jobdetail" route. onCreate
 * binds the views, then initData reads the intent extras, builds the consult, state and address
 * requests, and hands them to a DetailViewModel. subscribeToModel sends that model's LiveData
 * results to the load methods, which fill the views and set shared fields: mDetailResponse,
 * mDetailStateResponse, addressdata and mUserProfileResponse. The click handlers read those fields
 * to open the company or brand page, toggle the collection, open consulting, sign up through
 * MvpJobApplyPopupWindow, or contact a housekeeper. The sign-up status id chooses among these
 * flows by its membership in arraySignUp or arrayContactMerchant. A successful return from the
 * resume screen retries sign-up.
 */
package com.melvoza.independence.module.work.mvp;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.message.ConsultDetailActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.user.ItemOffsetDecoration;
import com.melvoza.independence.module.work.JobDetailApi;
import com.melvoza.independence.module.work.SubwayResponse;
import com.melvoza.independence.module.work.general.ChangeAdressActivity;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.EstablishTextview;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.view.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Route(value = "mvp/jobdetail", interceptors = "JobDetailInterceptor")
public class MvpDetailActivity extends TitleBackActivity implements View.OnClickListener {

    private TextView ivJobState;
    private TextView tvPay;
    private TextView tvRequire;
    private TextView tvRecruitNumber;
    private RelativeLayout rlCompanyDetail;
    private ImageView ivAvatar;
    private TextView tvBrandName;
    private TextView tvAuthState;
    private TextView tvGrade;
    private StarBar starBar;
    private FlowLayout flowLayout;
    private TextView tvWorkDuty;
    private TextView tvWorkTime;
    private RelativeLayout rlWorkTimeSlot;
    private ImageView ivWorkTimeSlot;
    private RecyclerView rvWorkTimeSlot;
    private RelativeLayout rlAddressMap;
    private TextView tvWorkAddress;
    private TextView tvAddressNumber;
    private ImageView ivWorkAddressNext;
    private TextView tvDistanceFromYou;
    private TextView tvDistanceFromSign;
    private TextView tvWorkInsurance;
    private RelativeLayout rlConsultDetail;
    private TextView tvChat;
    private RecyclerView rvConsult;
    private TextView tvTitle;
    private LinearLayout llReason;
    private TextView tvReason;
    private TextView tvCollect;
    private TextView tvConsult;
    private FrameLayout rlSignUp;


    private LinearLayout llCallHouseKeeper;
    private TextView tvSoldOut;
    /**
     * Zero means no job was passed, and initData then stops before the view model is created.
     */
    @InjectParam(key = "jobId")
    int jobId;
    @InjectParam(key = "batchId")
    String batchId;
    @InjectParam(key = "cityId")
    int cityId;
    /**
     * Null means no region filter. It is set only when the "regionId" extra is nonzero and is
     * passed to the housekeeper request and the sign-up popup.
     */
    Integer regionId;

    @InjectParam(key = "reason")
    String reason;




    private PageHelper pageHelper = new PageHelper();
    /**
     * Backing list of the consult adapter. It holds at most three entries and is refilled in
     * place, so the adapter keeps pointing at the same list.
     */
    private List<DetailConsultResponse> mConsultList;
    private ConsultAdapter mConsultAdapter;
    /**
     * Null until the detail LiveData emits. The company-detail click returns early while it is
     * null.
     */
    private MvpDetailResponse mDetailResponse;
    /**
     * Mirrors the collect button and decides whether handleCollet sends a delete or an add
     * request.
     */
    private boolean mCollected;

    private UserProfileResponse mUserProfileResponse;
    private DetailTimeAdapter mDetailTimeAdapter;

    /**
     * Backing list of DetailTimeAdapter. loadDetail clears and refills it.
     */
    private List<MvpDetailResponse.JobTimesBean> jobTimesData=new ArrayList<>();
    /**
     * Accumulates addresses from loadAddress. It is sent as JSON to ChangeAdressActivity and
     * handed to the sign-up popup.
     */
    private List<DetailAddressResponse> addressdata =new ArrayList<>();
    private DetailViewModel detailViewModel;
    /**
     * Null until the state LiveData emits. Job-state clicks are ignored while it is null.
     */
    private DetailStateResponse mDetailStateResponse;

    /**
     * Kept so onResume can reapply the floating button visibility that loadDetailState last chose.
     */
    private boolean showFloatButton=true;

    /**
     * Status ids that keep the sign-up button shown and make a job-state tap start sign-up. A null
     * sign_up is treated the same way.
     */
    private int[] arraySignUp = new int[]{2, 3, 6, 9, 16, 18, 19, 20};

    /**
     * Status ids that hide sign-up and show the call-housekeeper bar. For example, id 5 shows the
     * bar, id 7 shows sold out, and id 14 changes nothing.
     */
    private int[] arrayContactMerchant = new int[]{1, 4, 5, 8, 11, 12, 13, 17};



    /**
     * Filled asynchronously by the postJobUserdetails call, so it can still be null when the popup
     * opens.
     */
    private SignUpBean mSignUpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mvp_detail);
        // Fills the @InjectParam fields; initData then reads the same extras again and overwrites
        // them.
        Router.injectParams(this);
        setPage(700);
        initView();
        // Must follow initView, because initData writes to llReason, tvReason and rvConsult.
        initData();
        contactDataListener();
        showHousekeep();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("123","123"));


    }

    @Override
    protected void onDestroy() {
        // The detail model holds this activity, so a screen recreated for a configuration change
        // builds its own instead of keeping this one.
        if (isChangingConfigurations()) {
            getViewModelStore().clear();
        }
        super.onDestroy();
    }

    /**
     * Refreshes the user profile on every resume, so a resume filled in elsewhere is seen by the
     * next sign-up attempt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (detailViewModel != null) {
            detailViewModel.getUserProfile();
        }
        if (floatingActionButton != null) {
            // Reapplies the visibility chosen by loadDetailState, since the button may have been
            // hidden before the pause.
            if (showFloatButton) {
                floatingActionButton.setVisibility(View.VISIBLE);
            } else {
                floatingActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds every view and wires the click listeners. It must run before the data loaders, which
     * write to these fields.
     */
    private void initView() {
        findViewById(R.id.back_bt_id).setOnClickListener(view -> {
            finish();
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvRequire = (TextView) findViewById(R.id.tv_require);
        tvRecruitNumber = (TextView) findViewById(R.id.tv_recruit_number);
        rlCompanyDetail = (RelativeLayout) findViewById(R.id.rl_company_detail);
        rlCompanyDetail.setOnClickListener(this);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvBrandName = (TextView) findViewById(R.id.tv_brand_name);
        tvAuthState = (TextView) findViewById(R.id.tv_auth_state);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        starBar = (StarBar) findViewById(R.id.star_bar);
        starBar.setSlide(false);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        tvWorkDuty = (TextView) findViewById(R.id.tv_work_duty);
        tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        rlWorkTimeSlot = (RelativeLayout) findViewById(R.id.rl_work_time_slot);
        ivWorkTimeSlot = (ImageView) findViewById(R.id.iv_work_time_slot);
        rvWorkTimeSlot = (RecyclerView) findViewById(R.id.rv_work_time_slot);
        rlAddressMap = (RelativeLayout) findViewById(R.id.rl_address_map);
        rlAddressMap.setOnClickListener(this);
        tvWorkAddress = (TextView) findViewById(R.id.tv_work_address);
        tvAddressNumber = (TextView) findViewById(R.id.tv_address_number);
        ivWorkAddressNext = (ImageView) findViewById(R.id.iv_work_address_next);
        tvDistanceFromYou = (TextView) findViewById(R.id.tv_distance_from_you);
        tvDistanceFromSign = (TextView) findViewById(R.id.tv_distance_from_sign);
        tvWorkInsurance = (TextView) findViewById(R.id.tv_work_insurance);
        rlConsultDetail = (RelativeLayout) findViewById(R.id.rl_consult_detail);
        rlConsultDetail.setOnClickListener(this);
        tvChat = (TextView) findViewById(R.id.tv_chat);
        rvConsult = (RecyclerView) findViewById(R.id.rv_consult);
        llReason = (LinearLayout) findViewById(R.id.ll_reason);

        tvReason = (TextView) findViewById(R.id.tv_reason);

        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        tvConsult = (TextView) findViewById(R.id.tv_consult);
        tvConsult.setOnClickListener(this);
        rlSignUp = (FrameLayout) findViewById(R.id.rl_sign_up);
        ivJobState = (TextView) findViewById(R.id.iv_job_state);
        ivJobState.setOnClickListener(this);
        llCallHouseKeeper = (LinearLayout) findViewById(R.id.ll_call_house_keeper);
        llCallHouseKeeper.setOnClickListener(this);
        tvSoldOut = (TextView) findViewById(R.id.tv_sold_out);

    }


    private void initData() {
        setTitle("兼职详情");
        Bundle bundle = this.getIntent().getExtras();
        // jobId may arrive as a String or as an int. A String is parsed with Integer.parseInt, so
        // "42" becomes 42, and non-numeric text throws NumberFormatException.
        jobId = bundle.get("jobId") instanceof String ? Integer.parseInt((String) bundle.get("jobId")) : bundle.getInt("jobId");
        batchId = bundle.getString("batchId");
        cityId = bundle.getInt("cityId");
        // A cityId of 0 means none was passed, so the current city from GetAddressInfo is used.
        if (cityId == 0) {
            cityId = GetAddressInfo.getCityId();
        }
        regionId= bundle.getInt("regionId",0);
        // getInt returns 0 for a missing key, and 0 is stored as null so the housekeeper request
        // omits the region.
        if (bundle.getInt("regionId")==0){
            regionId=null;
        }
        // Returning here leaves detailViewModel null, which is why onResume checks it before use.
        if(jobId==0){//检测是否有jobId
            return;
        }
        reason = bundle.getString("reason");
        // The reason row is shown only for a non-empty reason.
        if (!TextUtils.isEmpty(reason)) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        } else {
            llReason.setVisibility(View.GONE);
        }


        DetailConsultRequest detailConsultRequest = new DetailConsultRequest();
        detailConsultRequest.job_id = jobId;
        detailConsultRequest.page = pageHelper.getNum(true);
        DetailStateRequest detailStateRequest = new DetailStateRequest();
        detailStateRequest.job_id = jobId;
        detailStateRequest.batch_id = batchId;
        // The state request uses the current city from GetAddressInfo, while the address request
        // below uses the possibly passed-in cityId.
        detailStateRequest.city_id = GetAddressInfo.getCityId();
        DetailAddressRequest detailAddressRequest = new DetailAddressRequest();
        detailAddressRequest.city_id = cityId;
        detailAddressRequest.job_id = jobId;
        detailAddressRequest.batch_id = batchId;
        // Sends the device's current coordinates along with the address request.
        detailAddressRequest.longitude = GetAddressInfo.getLongitude(this);
        detailAddressRequest.latitude = GetAddressInfo.getLatitude(this);




        // The model is scoped to this activity, and its Factory receives all three requests, so
        // they are fixed when the model is created.
        detailViewModel = ViewModelProviders.of(this, new DetailViewModel.Factory(this, new DetailRepository(), detailConsultRequest, jobId, detailStateRequest, detailAddressRequest

        )).get(DetailViewModel.class);
        // Must come after the model exists and before the adapter setup; observers only fire once
        // the lifecycle is started.
        subscribeToModel();
        mConsultList = new ArrayList<>();
        rvConsult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvConsult.setHasFixedSize(true);
        mConsultAdapter = new ConsultAdapter(mConsultList, 1);
        // The footer and the empty view both use generateVIew's centred text.
        mConsultAdapter.addFooterView(generateVIew("到底了～刷不动了～"));
        mConsultAdapter.setEmptyView(generateVIew("还没有人咨询哦~~"));
        rvConsult.setAdapter(mConsultAdapter);
        //Item中button的点击事件
        mConsultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                if (id == R.id.tv_reply) {

                    DetailConsultResponse detailConsultResponse = (DetailConsultResponse) adapter.getData().get(position);
                }

            }
        });

        //获取是否报名过
        JobIdBean jobIdBean=new JobIdBean();
        // Fetches this user's sign-up record for the job and batch. The result is only stored in
        // mSignUpBean for the popup.
        jobIdBean.batch_id=batchId;
        jobIdBean.setJob_id(jobId);

        JobDetailApi jobDetailApi=new JobDetailApi(this);
        jobDetailApi.postJobUserdetails(jobIdBean).execute(
                new HttpBaseListener<SignUpBean>() {
                    @Override
                    public void onNext(HttpResult<SignUpBean> mResult) {
                        mSignUpBean=mResult.getModel().getValue();
                    }
                }
        );
    }

    /**
     * Builds a centred TextView that is 320 pixels high and matches the parent's width.
     */
    private View generateVIew(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
    /**
     * Observe the MVPDetail
     */

    private void subscribeToModel() {

                detailViewModel.postDetailConsult().observe(this, new Observer<List<DetailConsultResponse>>() {
                    @Override
                    public void onChanged(@Nullable List<DetailConsultResponse> detailConsultResponses) {
                        if (detailConsultResponses != null) {
                            loadDetailConsult(detailConsultResponses);
                        }
                    }
                });
                detailViewModel.postDetail().observe(this, new Observer<MvpDetailResponse>() {
                    @Override
                    public void onChanged(@Nullable MvpDetailResponse mvpDetailResponse) {
                        if (mvpDetailResponse != null) {
                            loadDetail(mvpDetailResponse);

                        }
                    }
                });
                detailViewModel.postDetailAddress().observe(this, new Observer<List<DetailAddressResponse>>() {
                    @Override
                    public void onChanged(@Nullable List<DetailAddressResponse> detailAddressResponses) {
                        loadAddress(detailAddressResponses);
                    }
                });
                detailViewModel.postDetailState().observe(this, new Observer<DetailStateResponse>() {
                    @Override
                    public void onChanged(@Nullable DetailStateResponse detailStateResponse) {
                        loadDetailState(detailStateResponse);
                    }
                });
                detailViewModel.getUserProfileResponseMutableLiveData().observe(this, new Observer<UserProfileResponse>() {
                    @Override
                    public void onChanged(@Nullable UserProfileResponse userProfileResponse) {
                        // Cached for the sign-up checks in onClick and for mCallbackError.
                        mUserProfileResponse = userProfileResponse;
                    }
                });

    }





    /**
     * Callback handed to the sign-up popup to report that the user's resume is incomplete.
     */
    public interface CallbackError {
        void onResumeNotComplete();

    }






    /**
     * Opens the new-resume route with REQUEST_CODE_RESUME so onActivityResult can retry sign-up.
     * It reads mUserProfileResponse, which onClick checks for null before the popup opens.
     */
    private CallbackError mCallbackError=new CallbackError(){

        @Override
        public void onResumeNotComplete() {
            Router.build(RouterUtils.ROUTER_NEW_RESUME).with("userProfile",mUserProfileResponse.userProfile).requestCode(REQUEST_CODE_RESUME).go(MvpDetailActivity.this);
        }
    };
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_company_detail:
                setPoint(28);
                // Ignores the tap until the detail has loaded.
                if (mDetailResponse == null)
                    return;

                // storeId 0 opens the company page keyed by enterpriseId under "jobId". A nonzero
                // store opens the company page when belongToOrg is false and the brand page
                // otherwise. For example, store 12 with belongToOrg true opens BrandDetailActivity
                // with store 12.
                if (mDetailResponse != null && mDetailResponse.storeId != 0) {
                    if (!mDetailResponse.extra.belongToOrg) {
                        startActivity(new Intent(this, CompanyDetailsActivity.class)
                                .putExtra("jobId", mDetailResponse.enterpriseId)
                                .putExtra("isMvp",mDetailResponse.isMvp));
                    } else {
                        startActivity(new Intent(this, BrandDetailActivity.class)
                                .putExtra("store", mDetailResponse.storeId)
                                .putExtra("batch_id", batchId)
                        .putExtra("isMvp",mDetailResponse.isMvp));
                    }
                } else {
                    startActivity(new Intent(this, CompanyDetailsActivity.class)
                            .putExtra("jobId", mDetailResponse.enterpriseId)
                            .putExtra("isMvp",mDetailResponse.isMvp));
                }
                break;
            case R.id.rl_address_map:
                setPoint(33);
                // Passes the loaded address list to the address screen, serialised to a JSON
                // string with fastjson.
                startActivity(new Intent(this, ChangeAdressActivity.class).
                        putExtra("address", JSON.toJSONString(addressdata)).
                        putExtra("choice", true)
                );
                break;
            case R.id.rl_consult_detail:
                toConsult();
                break;
            case R.id.tv_collect:
                setPoint(30);
                handleCollet();
                break;
            case R.id.tv_consult:
                setPoint(29);
                toConsult();
                break;

            case R.id.iv_job_state:
                setPoint(31);
                // Does nothing until the state has loaded and the user is logged in.
                if(mDetailStateResponse==null||!LoginUtils.isLogin(this)){
                    return;
                }

                // No sign-up record, or a status in arraySignUp, starts sign-up. For example,
                // status 3 signs up and status 5 falls through to the housekeeper flow.
                if(mDetailStateResponse.sign_up==null||haveState(arraySignUp,mDetailStateResponse.sign_up.sign_up_status_id)){

                    //跳转报名
                    if(mUserProfileResponse!=null&&!mUserProfileResponse.isFilled){
                        // An unfilled profile goes to the resume screen first. Its result code
                        // brings the user back into sign-up through onActivityResult.
                        Router.build(RouterUtils.ROUTER_NEW_RESUME).with("userProfile",mUserProfileResponse.userProfile).requestCode(REQUEST_CODE_RESUME).go(this);
                        return;
                    }

                    // While the profile has not loaded yet, the tap does nothing.
                    if(mUserProfileResponse!=null){
                        jobSignUp();
                    }
                    return;
                }
                 //房屋管家行为
                showHousekeep();
                popwindow();
                break;
            case R.id.ll_call_house_keeper:
                //房屋管家行为
                showHousekeep();
                popwindow();
                break;
            default:
                break;
        }
    }


    /**
     * Request code shared by the resume launches and by onActivityResult.
     */
    public static final int REQUEST_CODE_RESUME = 1000;
    private void loadDetailConsult(List<DetailConsultResponse> data) {

        // Each consult emission also fetches the total count, and the header shows "咨询（N条）" only
        // when the total is non-empty.
        new JobDetailApi(this).getTotal(
                jobId
        ).execute(
                new HttpBaseListener<String>() {
                    @Override
                    public void onNext(HttpResult<String> mResult) {
                        String total = mResult.getModel().getValue();
                        if (!TextUtils.isEmpty(total)) {
                            tvChat.setText(
                                    String.format(Locale.getDefault(), "咨询（%s条）", total)
                            );
                        }
                    }
                }
        );

        mConsultList.clear();
        // Shows at most the first three consults: five items show items 0 to 2, and two items show
        // both.
        if (data.size() > 3) {
            for (int i = 0; i < 3; i++) {
                mConsultList.add(data.get(i));
            }
        } else {
            mConsultList.addAll(data);
        }
        // Needed because the list was mutated in place rather than replaced.
        mConsultAdapter.notifyDataSetChanged();
    }



    private void loadDetail(MvpDetailResponse mvpDetailResponse) {
        // Stored for the company-detail click before the views are filled.
        mDetailResponse=mvpDetailResponse;
        tvTitle.setText(mvpDetailResponse.title);
        // Looks up the salary unit name by id in the metadata list. When it is not found, "元/天" is
        // used.
        IdNameBean idNameBean = Finder.findFromList(MetaDataManager.getInstance(this).getSalary_units(), new Matcher<IdNameBean>() {

            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId() == mvpDetailResponse.salaryUnitId;
            }
        });
        String salary = "";
        // A salary of 0 shows "面议". Otherwise only the number is enlarged to 16dp, so 150 with
        // "元/天" gives "150元/天" with characters 0 to 2 enlarged.
        if (mvpDetailResponse.salary != 0) {
            salary = mvpDetailResponse.salary+"";
            String salaryUnit=idNameBean!=null?idNameBean.getName():"元/天";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(salary + salaryUnit);
            AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(16, true);
            spannableStringBuilder.setSpan(mAbsoluteSizeSpan, 0, salary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPay.setText(spannableStringBuilder);
        } else {
            tvPay.setText("面议");
        }
        IdNameBean idNameBean2 = Finder.findFromList(MetaDataManager.getInstance(this).getSalary_periods(), new Matcher<IdNameBean>() {

            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId() == mvpDetailResponse.salaryPeriodId;
            }
        });
        String salaryPeriod = idNameBean2!=null?idNameBean2.getName():"日结";

        tvBrandName.setText(mvpDetailResponse.extra.name);
        if(!TextUtils.isEmpty(mvpDetailResponse.extra.avatar)){
            // Loads a 64x64 avatar URL through GlideUrlWithToken and shows the placeholder while
            // loading and on error.
            Glide.with(this).load(new GlideUrlWithToken((new FileUploadTool()).getFileURL(mvpDetailResponse.extra.avatar,64,64),mvpDetailResponse.extra.avatar)).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).
                    into(ivAvatar);
        }
        // verificationId 4 adds the auth icon to the brand name. Any other value clears it.
        if(mvpDetailResponse.extra.verificationId==4){//是否认证
            recovery(tvBrandName,true);
        }else{
            recovery(tvBrandName,false);
        }
        IdNameBean idNameBean3 = Finder.findFromList(MetaDataManager.getInstance(this).getEducations(), new Matcher<IdNameBean>() {

            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId() == mvpDetailResponse.educationId;
            }
        });
        String education = idNameBean3!=null?idNameBean3.getName():"学历不限";
        String age="";
        // Both ages set gives "min－max岁", only one set gives that value with "岁", and none gives
        // "不限". For example, 18 and 45 give "18－45岁", and 0 and 30 give "30岁".
        if(mvpDetailResponse.ageMax!=0&&mvpDetailResponse.ageMin!=0){
            age=mvpDetailResponse.ageMin+"－"+mvpDetailResponse.ageMax+"岁";
        }else if(mvpDetailResponse.ageMax!=0&&mvpDetailResponse.ageMin==0){
            age=mvpDetailResponse.ageMax+"岁";
        }else if(mvpDetailResponse.ageMax==0&&mvpDetailResponse.ageMin!=0){
            age=mvpDetailResponse.ageMin+"岁";
        }else{
            age="不限";
        }
        IdNameBean idNameBean4 = Finder.findFromList(MetaDataManager.getInstance(this).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == mvpDetailResponse.subTypeIdV2;
            }
        });
        String jobTypes = idNameBean4!=null?idNameBean4.getName():"";
        tvRequire.setText(String.format(Locale.getDefault(), "%s 丨 %s | %s | %s", salaryPeriod, education,jobTypes,age));


        if (mvpDetailResponse.extra != null) {
            // The star value is halved for the bar, so a star of 8 shows as 4.
            starBar.setStarMark(mvpDetailResponse.extra.star / 2);
        }
        tvWorkDuty.setText(mvpDetailResponse.detail);
        // Each label becomes a text view appended to the flow layout. Null labels hide the layout.
        if (mvpDetailResponse.labels != null) {
            flowLayout.setVisibility(View.VISIBLE);
            for (String lable : mvpDetailResponse.labels) {
                EstablishTextview.detailsTextview(this,flowLayout, lable);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        // jobDateType 2 shows "长期招聘". Any other type shows the server's jobLabel.
        if(mvpDetailResponse.jobDateType==2){
            tvWorkTime.setText("长期招聘");
        }else{
            tvWorkTime.setText(mvpDetailResponse.jobLabel);
        }


        // jobTimeType 4 hides the slot row and its arrow. Other types only make the arrow visible.
        if (mvpDetailResponse.jobTimeType == 4) {
            rlWorkTimeSlot.setVisibility(View.GONE);
            ivWorkTimeSlot.setVisibility(View.GONE);
        }else{
            ivWorkTimeSlot.setVisibility(View.VISIBLE);
        }



        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A need of 0 leaves the bar untouched. Otherwise progress is signUp+accept+interview
        // capped at need, so need 10 with 4+3+5 gives progress 10.
        if(mvpDetailResponse.need!=0) {
            progressBar.setMax(mvpDetailResponse.need);
            if((mvpDetailResponse.signUp+mvpDetailResponse.accept+mvpDetailResponse.interview)>mvpDetailResponse.need)
                progressBar.setProgress(mvpDetailResponse.need);
            else
                progressBar.setProgress(mvpDetailResponse.signUp+mvpDetailResponse.accept+mvpDetailResponse.interview);
        }

        // The label reads "招募(current/need)", with the first match of the count coloured. For
        // example, 12 of 20 gives "招募(12/20)" with characters 3 to 4 coloured.
        String currentNumber=(mvpDetailResponse.signUp+mvpDetailResponse.accept+mvpDetailResponse.interview)+"";
        String tongji="招募("+currentNumber+"/"+mvpDetailResponse.need+")";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tongji);
        if (tongji.length() >= currentNumber.length()) {
            int start = tongji.indexOf(currentNumber);
            int end = start + currentNumber.length();
            if (start >= 0 && end >= 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#00C9FF")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        tvRecruitNumber.setText(spannableStringBuilder);
        //工作时间段
        mDetailTimeAdapter=new DetailTimeAdapter(jobTimesData);
        //设置布局管理器
        rvWorkTimeSlot.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        rvWorkTimeSlot.setAdapter(mDetailTimeAdapter);

        rvWorkTimeSlot.addItemDecoration(new ItemOffsetDecoration(10));

        // A null jobTimes keeps whatever slots are already in the list.
        if(mvpDetailResponse.jobTimes!=null){
            if(jobTimesData.size()!=0){
                jobTimesData.clear();
            }
            for (MvpDetailResponse.JobTimesBean string:mvpDetailResponse.jobTimes) {
                jobTimesData.add(string);
                mDetailTimeAdapter.notifyDataSetChanged();
            }
        }
        // Initialises the collect button from the detail's collected flag.
        loadDetailCollect(mvpDetailResponse.collected);

        // Insurance types 2 and 3 show the insurance row. Any other type hides it.
        if(mvpDetailResponse.insuranceType==2||mvpDetailResponse.insuranceType==3){
            tvWorkInsurance.setVisibility(View.VISIBLE);
        }else{
            tvWorkInsurance.setVisibility(View.GONE);
        }



    }

    /**
     * Shows or clears the merchant-auth icon at the end of the text.
     */
    private void recovery(TextView tv,Boolean open){
        if(open){
            Drawable drawable= getResources().getDrawable(R.drawable.ic_merchant_auth);
            // Bounds must be set because setCompoundDrawables, unlike the IntrinsicBounds variant,
            // draws the drawable at its bounds.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);

        }else{
            tv.setCompoundDrawables(null, null,null,null);
        }
    }



    /**
     * A null state, a null sign_up or an arraySignUp status shows sign-up. An arrayContactMerchant
     * status shows the call bar. is_out 1 or status 7 or 10 shows sold out, and any other status
     * leaves the views unchanged.
     */
    private void loadDetailState(DetailStateResponse data) {

        mDetailStateResponse=data;
        if(data!=null&&data.sign_up!=null&&!haveState(arraySignUp,data.sign_up.sign_up_status_id)){

            if(haveState(arrayContactMerchant,data.sign_up.sign_up_status_id)){
                rlSignUp.setVisibility(View.GONE);
                llCallHouseKeeper.setVisibility(View.VISIBLE);
                // Recorded so onResume keeps the floating button hidden.
                showFloatButton=false;
                if (floatingActionButton != null) {

                    floatingActionButton.setVisibility(View.GONE);
                }

            }else if(data.is_out==1  ||  data.sign_up.sign_up_status_id == 7 || data.sign_up.sign_up_status_id == 10){
                rlSignUp.setVisibility(View.GONE);
                llCallHouseKeeper.setVisibility(View.GONE);
                tvSoldOut.setVisibility(View.VISIBLE);
                showFloatButton=false;
                if (floatingActionButton != null) {

                    floatingActionButton.setVisibility(View.GONE);
                }
            }

        }else{
            rlSignUp.setVisibility(View.VISIBLE);
            llCallHouseKeeper.setVisibility(View.GONE);
            showFloatButton=true;
            if (floatingActionButton != null) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Linear scan of the array: haveState(arraySignUp, 16) is true and haveState(arraySignUp, 17)
     * is false.
     */
    private boolean haveState(int[] state,int id){

        for(int i:state){
            if(i==id)
                return true;
        }
        return false;
    }

    /**
     * Updates mCollected together with the label and icon. It is called from loadDetail and after
     * a successful toggle.
     */
    private void loadDetailCollect(boolean data) {
        mCollected = data;
        if (data) {
            tvCollect.setText("已收藏");
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_detail_collected),
                    null, null, null);
        } else {
            tvCollect.setText("收藏");
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_detail_collect),
                    null, null, null);
        }
    }

    private void handleCollet() {
        if (!LoginUtils.isLogin(this)) {
            return;
        }
        DetailCollectRequest detailCollectRequest = new DetailCollectRequest();
        detailCollectRequest.job_id = jobId;
        // The button flips only in the ok callbacks, so a failed request leaves it unchanged.
        if (mCollected) {
            //取消收藏
            JobIdBean jobIdBean=new JobIdBean();
            jobIdBean.setJob_id(jobId);
            new Http2request(MvpDetailActivity.this).deleteCollection(jobIdBean, new Http2Interface() {
                @Override
                public void ok(String msg) {
                    Toast t= Toast.makeText(MvpDetailActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT);
                    t.show();
                    // Reports the shown toast to the GrowingIO agent.
                    VdsAgent.showToast(t);
                    loadDetailCollect(false);

                }

                @Override
                public void error(Context context, int errorCode, String error) {
                    Toast t= Toast.makeText(MvpDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT);
                    t.show();
                    VdsAgent.showToast(t);
                }
            });
        } else {

            //加入收藏
            JobIdBean jobIdBean=new JobIdBean();
            jobIdBean.setJob_id(jobId);
            new Http2request(MvpDetailActivity.this).addCollection(jobIdBean, new Http2Interface() {
                @Override
                public void ok(String msg) {
                    Toast t= Toast.makeText(MvpDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT);
                    t.show();
                    VdsAgent.showToast(t);
                    loadDetailCollect(true);
                }

                @Override
                public void error(Context context, int errorCode, String error) {
                    Toast t= Toast.makeText(MvpDetailActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT);
                    t.show();
                    VdsAgent.showToast(t);
                }
            });
        }
    }

    /**
     * Needs a login. The job id is passed to the consult screen as a String extra.
     */
    private void toConsult() {
        if (!LoginUtils.isLogin(this)) {
            return;
        }
       // 跳转至咨询详情
        startActivity(new Intent(this, ConsultDetailActivity.class)
                .putExtra("jobId", "" + jobId));
    }
    /**
     * Reads the detail straight from the model's LiveData, so it may be null if the detail has not
     * emitted yet.
     */
    private void jobSignUp() {
        if (!LoginUtils.isLogin(this)) {
            return;
        }
        MvpDetailResponse response=detailViewModel.postDetail().getValue();
        show(response);
    }


    /**
     * The popup receives the addresses, the detail, the user's sign-up record, the optional region
     * and mCallbackError.
     */
    private void show(MvpDetailResponse mResponse) {
        new MvpJobApplyPopupWindow(
                MvpDetailActivity.this,
                addressdata,
                mResponse,
                mSignUpBean,
                regionId,
                mCallbackError
        ).show();
    }
    /**
     * Appends each emission to addressdata. The count label, the first address name and the
     * distance all come from that list.
     */
    private void loadAddress(List<DetailAddressResponse> data) {
        if(data!=null&&!data.isEmpty()){
            addressdata.addAll(data);
            tvAddressNumber.setText(
                    String.format(Locale.getDefault(), "%d个地址", addressdata.size())
            );
            tvWorkAddress.setText(addressdata.get(0).name);

            DetailAddressResponse detailAddressResponse=addressdata.get(0);

            //通过地址测算距离
            String length = AMapUtil.getLength(new LatLng(detailAddressResponse.latitude, detailAddressResponse.longitude),new LatLng(GetAddressInfo.getLatitude(this), GetAddressInfo.getLongitude(this)));
            // A length of "未知" shows "暂无距离信息". Any other value is prefixed with "距离你".
            if(length!=null&&length.equals("未知")){
                tvDistanceFromYou.setText(   "暂无距离信息");
            }else{
                tvDistanceFromYou.setText(   "距离你"+length);
            }
            JobDetailApi jobDetailApi =new JobDetailApi(this);
            // Asks for subway info near the first address. The row is shown only for a non-empty
            // remark.
            jobDetailApi.postSubway(detailAddressResponse.longitude,detailAddressResponse.latitude).execute(
                    new HttpBaseListener<SubwayResponse>() {
                        @Override
                        public void onNext(HttpResult<SubwayResponse> mResult) {
                            SubwayResponse SubwayResponse= mResult.getModel().getValue();
                            if(SubwayResponse==null||TextUtils.isEmpty(SubwayResponse.remark)){
                                return;
                            }else{
                                tvDistanceFromSign.setText(SubwayResponse.remark);
                                tvDistanceFromSign.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );

        }else{

            // A null or empty list hides the whole address row.
            rlAddressMap.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the housekeeper contact request from the current city and the region, if one was set,
     * and passes it to the base class's requestContactList.
     */
    private void showHousekeep(){
        HousekeepContactReq housekeepContactReq=new HousekeepContactReq();
        housekeepContactReq.setCityId(GetAddressInfo.getCityshi(this));
        if(regionId!=null){
            housekeepContactReq.setRegionId(regionId);
        }
        requestContactList(housekeepContactReq);
    }

    //floatingActionButton的点击事件
    @Override
    public void floatingButtonClick() {
        super.floatingButtonClick();

        HousekeepContactReq housekeepContactReq=new HousekeepContactReq();
        housekeepContactReq.setCityId(GetAddressInfo.getCityshi(this));
        if(regionId!=null){
            housekeepContactReq.setRegionId(regionId);
        }

        requestContactList(housekeepContactReq);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加简历返回
        if (requestCode  == REQUEST_CODE_RESUME &&resultCode  == Activity.RESULT_OK||resultCode == 200) {

            jobSignUp();

        }

    }


}
