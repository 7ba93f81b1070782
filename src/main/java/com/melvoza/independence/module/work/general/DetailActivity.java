/*
 * The job detail screen. It checks `jobId` and then fires the presenter's requests: the detail,
 * the addresses, the contacts, the user's state when logged in, and the statistics. The answers
 * come back through the DetailsPersenter callbacks and through `available`. Those callbacks fill
 * `mDetailsBean`, `mSignUpBean`, `mAddressList` and `mAvailableBean`, and the sign button, the
 * sign tap, the address row and the company row all read from these fields. `isOut` and
 * `signStatus` derive the button's state from both beans. A sign tap made before the user's state
 * has arrived is held in `mPendingSign` and replayed from `userinfo`. The static `sCurrent` lets
 * `finishActivity` close the screen from elsewhere.
 */
package com.melvoza.independence.module.work.general;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.interfaces.CallBack;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.interfaces.home.details.AvailablePresenter;
import com.melvoza.independence.interfaces.home.details.SelectedList;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.response.details.AvailableBean;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.message.ConsultDetailActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.DetailTimeAdapter;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.melvoza.independence.util.FloatUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.ToastUtil;
import com.amap.api.maps2d.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 兼职详情: the detail of one job (dlrc://jobdetail, and dlrc://mvp/jobdetail through
 * JobDetailInterceptor). Extras: "jobId" (a string or an int), "batchId", "cityId", "regionId".
 * Shows pay, requirements, labels, dates and time slots, the work addresses, the employer, and
 * the user's state for the job; collecting, consulting and signing up ask for a log-in first.
 * Signing up opens JobApplyPopupWindow; a signed-up user gets the job's contacts instead.
 */
public class DetailActivity extends TitleBackActivity implements DetailsPersenter, AvailablePresenter, View.OnClickListener {

    /**
     * The detail screen on top, so that a sign-up finished elsewhere (EditResumeNewActivity) can
     * close it.
     */
    private static WeakReference<DetailActivity> sCurrent;

    /**
     * Status the sign button shows when the user has no sign-up for the job (我要报名).
     */
    private static final int STATUS_NONE = 12;
    /**
     * Request code checked in onActivityResult, where a return from the log-in reloads the
     * user-specific data.
     */
    private static final int REQUEST_LOGIN = 101;

    /**
     * Kept as a string of digits, so it can be parsed to an int for the statistics call.
     */
    private String jobId;
    private String batchId;
    /**
     * A value of 0 means no city was passed; requestCity then uses the current city instead.
     */
    private int cityId;
    /**
     * A value of 0 means no region, and the housekeeper requests then carry only the city.
     */
    private int regionId;

    private DetailsPresenterImp presenter;
    private DetailsBean mDetailsBean;
    private SignUpBean mSignUpBean;
    private AvailableBean mAvailableBean;
    /**
     * Handed to the apply window and to setSignOnClick, and sent as JSON to the address screen.
     */
    private final ArrayList<JobAddressBean> mAddressList = new ArrayList<>();
    /**
     * mTimes and mLabels are the very lists the adapters were built with, so refresh clears and
     * refills them in place and then notifies.
     */
    private final List<DetailsBean.JobTimesBean> mTimes = new ArrayList<>();
    private final List<DetailsBean.ExtraBean.LabelsBean> mLabels = new ArrayList<>();
    private boolean mCollected;
    /**
     * Set once the user collects or uncollects here; a user state asked for before that no longer
     * decides the label.
     */
    private boolean mCollectTouched;
    private boolean mContactsLoaded;
    /**
     * A sign-up tap that waits for the user's state for the job.
     */
    private boolean mPendingSign;

    private TextView tvTitle, tvSalary, tvProfile, tvRecruit, tvSoldOut;
    private TextView tvCompany, tvDates, tvRequirement, tvContent;
    private TextView tvAddress, tvAddressCount, tvDistance;
    private TextView tvCollect, tvConsult, tvSign;
    private ImageView ivAvatar;
    private StarBar starBar;
    private View rlAddress, rlDates, rlTimes, llRequirement, llLabels;
    private DetailTimeAdapter mTimeAdapter;
    private WorkLabelAdapter mLabelAdapter;
    /**
     * Shared with JobApplyPopupWindow while it signs up, and dismissed in onDestroy if it is still
     * showing.
     */
    private ProgressDialog mSignDialog;

    /**
     * Finishes the detail screen last opened, if it is still there.
     */
    public static void finishActivity() {
        // The weak reference does not keep a destroyed screen alive; a null reference or a cleared
        // one makes this do nothing.
        DetailActivity activity = sCurrent == null ? null : sCurrent.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // Each new detail screen replaces the reference, so only the most recent one can be closed
        // through finishActivity.
        sCurrent = new WeakReference<>(this);
        Bundle extras = getIntent().getExtras();
        // Bundle.get accepts the extra whether it was put as a String or as an int; for example,
        // an int 42 becomes "42".
        Object id = extras == null ? null : extras.get("jobId");
        jobId = id == null ? null : String.valueOf(id);
        // Rejects an empty id, an id with a non-digit such as "-5" or "12a", and "0" before
        // anything is requested.
        if (TextUtils.isEmpty(jobId) || !TextUtils.isDigitsOnly(jobId) || "0".equals(jobId)) {
            toast("职位不存在");
            finish();
            return;
        }
        // extras cannot be null here, because a non-empty jobId could only have come from it.
        batchId = extras.getString("batchId");
        cityId = extras.getInt("cityId", 0);
        regionId = extras.getInt("regionId", 0);

        setTitle("兼职详情");
        setBack();
        // The title's edit button reads "投诉" and is routed to complain() through edit_bt_id.
        setEditTitle("投诉");
        findViewById(R.id.edit_bt_id).setOnClickListener(this);
        initView();
        presenter = new DetailsPresenterImp(this);
        mSignDialog = new ProgressDialog(this);
        mSignDialog.setMessage("正在报名");
        load();
        // The parse cannot fail on format here, because the check above left only digits.
        presenter.statistics(this, Integer.parseInt(jobId));
        contactDataListener();
        // The same housekeeper request that floatingButtonClick sends is also sent once when the
        // screen opens.
        HousekeepContactReq req = new HousekeepContactReq();
        req.setCityId(GetAddressInfo.getCityshi(this));
        if (regionId != 0) {
            req.setRegionId(regionId);
        }
        requestContactList(req);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_detail_title);
        tvSalary = (TextView) findViewById(R.id.tv_detail_salary);
        tvProfile = (TextView) findViewById(R.id.tv_detail_profile);
        tvRecruit = (TextView) findViewById(R.id.tv_detail_recruit);
        tvSoldOut = (TextView) findViewById(R.id.tv_detail_sold_out);
        llLabels = findViewById(R.id.ll_detail_labels);
        RecyclerView rvLabels = (RecyclerView) findViewById(R.id.rv_detail_labels);
        rvLabels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLabelAdapter = new WorkLabelAdapter(mLabels);
        rvLabels.setAdapter(mLabelAdapter);
        View rlCompany = findViewById(R.id.rl_detail_company);
        rlCompany.setOnClickListener(this);
        ivAvatar = (ImageView) findViewById(R.id.iv_detail_avatar);
        tvCompany = (TextView) findViewById(R.id.tv_detail_company);
        starBar = (StarBar) findViewById(R.id.star_detail_company);
        starBar.setSlide(false);
        rlDates = findViewById(R.id.rl_detail_dates);
        rlDates.setOnClickListener(this);
        tvDates = (TextView) findViewById(R.id.tv_detail_dates);
        rlTimes = findViewById(R.id.ll_detail_times);
        MyGridView gvTimes = (MyGridView) findViewById(R.id.gv_detail_times);
        mTimeAdapter = new DetailTimeAdapter(this, mTimes);
        gvTimes.setAdapter(mTimeAdapter);
        rlAddress = findViewById(R.id.rl_detail_address);
        rlAddress.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_detail_address);
        tvAddressCount = (TextView) findViewById(R.id.tv_detail_address_count);
        tvDistance = (TextView) findViewById(R.id.tv_detail_distance);
        llRequirement = findViewById(R.id.ll_detail_requirement);
        tvRequirement = (TextView) findViewById(R.id.tv_detail_requirement);
        tvContent = (TextView) findViewById(R.id.tv_detail_content);
        findViewById(R.id.rl_detail_consult).setOnClickListener(this);
        tvCollect = (TextView) findViewById(R.id.tv_detail_collect);
        tvCollect.setOnClickListener(this);
        tvConsult = (TextView) findViewById(R.id.tv_detail_consult);
        tvConsult.setOnClickListener(this);
        tvSign = (TextView) findViewById(R.id.tv_detail_sign);
        tvSign.setOnClickListener(this);
    }

    private int requestCity() {
        // The detail request uses the city passed in, or the current city when none was given.
        return cityId != 0 ? cityId : GetAddressInfo.getCityId();
    }

    private void load() {
        presenter.getJobDetails(this, jobId, batchId, requestCity());
        presenter.loadJobsAddresses(this, jobId, cityId, batchId,
                GetAddressInfo.getLatitude(this), GetAddressInfo.getLongitude(this));
        presenter.loadJobContacts(this, jobId);
        // The other three requests run whatever the login state; the user's own state waits for a
        // log-in.
        loadUserState();
    }

    /**
     * The user's sign-up and collection for the job; only asked for when logged in.
     */
    private void loadUserState() {
        if (LoginUtils.isLogin()) {
            presenter.getJobUserDetails(this, jobId, batchId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the log-in: what the user may do here depends on who they are.
        if (requestCode == REQUEST_LOGIN && LoginUtils.isLogin()) {
            presenter.loadJobContacts(this, jobId);
            loadUserState();
        }
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points to this screen, so a newer detail
        // screen stays reachable.
        if (sCurrent != null && sCurrent.get() == this) {
            sCurrent = null;
        }
        // The sign-up dialog is closed before the screen goes away.
        if (mSignDialog != null && mSignDialog.isShowing()) {
            mSignDialog.dismiss();
        }
        super.onDestroy();
    }

    // ------------------------------------------------ DetailsPersenter

    @Override
    public void refresh(DetailsBean bean) {
        // A null answer keeps whatever detail is already shown.
        if (bean == null) {
            return;
        }
        mDetailsBean = bean;
        tvTitle.setText(bean.getTitle());
        IdNameBean unit = Finder.findFromList(MetaDataManager.getInstance(this).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == bean.getSalary_unit_id();
            }
        });
        String salary = FloatUtil.toFloat(bean.getSalary());
        // For example, when FloatUtil gives "80" and no salary unit matches, the text is "80元/天";
        // an empty or "0" salary shows "面议".
        if (TextUtils.isEmpty(salary) || "0".equals(salary)) {
            tvSalary.setText("面议");
        } else {
            tvSalary.setText(salary + (unit != null ? unit.getName() : "元/天"));
        }
        tvProfile.setText(profile(bean));
        // Everyone who signed up, was accepted or was interviewed counts as filled. For example, 3
        // + 2 + 1 = 6 against a need of 10 shows "招募(6/10)".
        int filled = bean.getSign_up() + bean.getAccept() + bean.getInterview();
        tvRecruit.setText(String.format(Locale.getDefault(), "招募(%d/%d)", filled, bean.getNeed()));

        DetailsBean.ExtraBean extra = bean.getExtra();
        // Without extra, the company, labels, dates, time slots and requirements keep whatever
        // they showed before.
        if (extra != null) {
            tvCompany.setText(extra.getEnterprise_name());
            starBar.setStarMark(extra.getEnterprise_star());
            // Only a non-empty avatar is loaded, as a 64×64 file URL; otherwise the view keeps its
            // own image.
            if (!TextUtils.isEmpty(extra.getEnterprise_avatar())) {
                Glide.with(this).load(new GlideUrlWithToken(new FileUploadTool().getFileURL(extra.getEnterprise_avatar(), 64, 64),
                        extra.getEnterprise_avatar())).placeholder(R.drawable.bg_profile_picture)
                        .error(R.drawable.bg_profile_picture).into(ivAvatar);
            }
            mLabels.clear();
            if (extra.getLabels() != null) {
                mLabels.addAll(extra.getLabels());
            }
            llLabels.setVisibility(mLabels.isEmpty() ? View.GONE : View.VISIBLE);
            mLabelAdapter.notifyDataSetChanged();
            // Dates are chosen in this order: type 2 means long-term, then the job's date list
            // joined by "，", then the start and end as "MM.dd-MM.dd", and finally "时间待定".
            if (extra.getJob_date_type() == 2) {
                tvDates.setText("长期招聘");
            } else if (extra.getJob_dates() != null && !extra.getJob_dates().isEmpty()) {
                tvDates.setText(TextUtils.join("，", presenter.getTimeStringList(extra.getJob_dates())));
            } else if (bean.getStart_at() != null && bean.getEnd_at() != null) {
                tvDates.setText(TimeUtil.timestampToString(bean.getStart_at(), "MM.dd") + "-"
                        + TimeUtil.timestampToString(bean.getEnd_at(), "MM.dd"));
            } else {
                tvDates.setText("时间待定");
            }
            mTimes.clear();
            if (extra.getJob_times() != null) {
                mTimes.addAll(extra.getJob_times());
            }
            rlTimes.setVisibility(mTimes.isEmpty() ? View.GONE : View.VISIBLE);
            mTimeAdapter.notifyDataSetChanged();
            List<String> requirements = new ArrayList<>();
            if (extra.getRequirements() != null) {
                for (DetailsBean.ExtraBean.RequirementsBean requirement : extra.getRequirements()) {
                    requirements.add(requirement.getName());
                }
            }
            // The requirement block hides when there are no requirements; otherwise their names
            // are shown one per line.
            llRequirement.setVisibility(requirements.isEmpty() ? View.GONE : View.VISIBLE);
            tvRequirement.setText(TextUtils.join("\n", requirements));
        }
        tvContent.setText(bean.getDetail());
        // Recomputed here because isOut depends on the detail's job status as well as on the
        // sign-up.
        updateSignButton();
    }

    /**
     * "type | period | gender | education", e.g. "服务员 | 日结 | 男女不限 | 学历不限".
     */
    private String profile(final DetailsBean bean) {
        // Each of the four parts is looked up by id in the meta lists, and a part with no match
        // falls back to a fixed text.
        MetaBean meta = MetaDataManager.getInstance(this);
        IdNameBean type = Finder.findFromList(meta.getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == bean.getSub_type_id_v2();
            }
        });
        IdNameBean period = Finder.findFromList(meta.getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == bean.getSalary_period_id();
            }
        });
        IdNameBean gender = Finder.findFromList(meta.getGenders(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == bean.getGender_id();
            }
        });
        IdNameBean education = Finder.findFromList(meta.getEducations(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == bean.getEducation_id();
            }
        });
        return String.format(Locale.getDefault(), "%s | %s | %s | %s",
                type != null ? type.getName() : "兼职",
                period != null ? period.getName() : "日结",
                gender != null ? gender.getName() : "男女不限",
                education != null ? education.getName() : "学历不限");
    }

    @Override
    public void userinfo(SignUpBean signUpBean) {
        // A null answer is stored too, which leaves signStatus at STATUS_NONE.
        mSignUpBean = signUpBean;
        // The server's collection flag applies only until the user taps collect here, so a late
        // answer cannot undo that tap.
        if (signUpBean != null && !mCollectTouched) {
            coll(signUpBean.isCollected());
        }
        updateSignButton();
        // The flag is cleared before onSign runs, which lets onSign set it again if the user state
        // is still missing.
        if (mPendingSign) {
            mPendingSign = false;
            onSign();
        }
    }

    @Override
    public void jobAddress(ArrayList<JobAddressBean> list) {
        // Each answer replaces the whole list; an empty or null list hides the address row.
        mAddressList.clear();
        if (list != null) {
            mAddressList.addAll(list);
        }
        if (mAddressList.isEmpty()) {
            rlAddress.setVisibility(View.GONE);
            return;
        }
        rlAddress.setVisibility(View.VISIBLE);
        // Only the first address is named, while the count covers all of them; for example, 3
        // addresses show "3个地址".
        JobAddressBean first = mAddressList.get(0);
        tvAddress.setText(first.getName());
        tvAddressCount.setText(String.format(Locale.getDefault(), "%d个地址", mAddressList.size()));
        // When the first address has no coordinates, the distance stays AMapUtil.UNKNOWN and the
        // row shows "暂无距离信息".
        String length = AMapUtil.UNKNOWN;
        if (first.getLatitude() != null && first.getLongitude() != null) {
            length = AMapUtil.getLength(new LatLng(first.getLatitude(), first.getLongitude()),
                    new LatLng(GetAddressInfo.getLatitude(this), GetAddressInfo.getLongitude(this)));
        }
        tvDistance.setText(AMapUtil.UNKNOWN.equals(length) ? "暂无距离信息" : "距离你" + length);
    }

    @Override
    public void jobContacts(ArrayList<ContactsBean> list) {
        // A null answer is passed on as an empty list.
        presenter.showContacts(this, list == null ? new ArrayList<ContactsBean>() : list);
        mContactsLoaded = true;
    }

    @Override
    public void coll(Boolean is) {
        // A null flag counts as not collected.
        mCollected = is != null && is;
        tvCollect.setText(mCollected ? "已收藏" : "收藏");
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                mCollected ? R.drawable.ic_detail_collected : R.drawable.ic_detail_collect), null, null, null);
    }

    @Override
    public void success(String msg) {
        toast(msg);
    }

    @Override
    public void error(String msg) {
        toast(msg);
    }

    @Override
    public void shoemsg(String msg) {
        toast(msg);
    }

    @Override
    public void getaddress(String url) {
    }

    @Override
    public void available(AvailableBean available) {
        // Stored for the apply window; while it is null, onResume asks for it again.
        mAvailableBean = available;
    }

    // ------------------------------------------------ sign-up

    private boolean isOut() {
        // && binds tighter than ||, so the job is out when its status is not 1, or when the user's
        // sign-up has is_out equal to 1.
        return mDetailsBean != null && mDetailsBean.getJob_status_id() != 1
                || mSignUpBean != null && mSignUpBean.is_out == 1;
    }

    private int signStatus() {
        // STATUS_NONE stands in when there is no user state or no sign-up record; otherwise the
        // server's sign-up status is used.
        return mSignUpBean == null || mSignUpBean.getSign_up() == null ? STATUS_NONE
                : mSignUpBean.getSign_up().getSign_up_status_id();
    }

    private void updateSignButton() {
        if (isOut()) {
            // An out job gets the presenter's out styling and the sold-out mark, and the sign
            // status is not applied.
            presenter.isWorkOut(tvSign, 1);
            tvSoldOut.setVisibility(View.VISIBLE);
            return;
        }
        tvSoldOut.setVisibility(View.GONE);
        presenter.setSignText(tvSign, signStatus());
    }

    /**
     * With no sign-up, or a cancelled one (重新报名), the apply window opens; a sign-up in any
     * other state shows the job's contacts.
     */
    private void onSign() {
        // A tap before the detail has arrived does nothing.
        if (mDetailsBean == null) {
            return;
        }
        if (isOut()) {
            toast("工作已下架");
            return;
        }
        // Returns when isLogin(this) reports that the user is not logged in.
        if (!LoginUtils.isLogin(this)) {
            return;
        }
        // The user's state has not arrived yet, so the tap is remembered and the state is
        // requested; userinfo then calls onSign again.
        if (mSignUpBean == null) {
            mPendingSign = true;
            presenter.getJobUserDetails(this, jobId, batchId);
            return;
        }
        int status = signStatus();
        if (status == STATUS_NONE || status == 2) {
            openApply();
        } else {
            // Any other status goes to the presenter together with the collection flag, the beans
            // and the addresses.
            presenter.setSignOnClick(this, mCollected, status, mDetailsBean, mSignUpBean, mAddressList);
        }
    }

    private void openApply() {
        // The apply window needs at least one time slot, so without one a toast is shown instead.
        if (mDetailsBean.getExtra() == null || mDetailsBean.getExtra().getJob_times() == null
                || mDetailsBean.getExtra().getJob_times().isEmpty()) {
            toast("该职位暂无可报名的时段");
            return;
        }
        new JobApplyPopupWindow(this, mAddressList, mSignUpBean, mDetailsBean, mAvailableBean, mSignDialog, new CallBack() {
            @Override
            public void success() {
                // After a sign-up, the availability is cleared so the next onResume asks for it
                // again, and the user's state is reloaded to update the button.
                mAvailableBean = null;
                loadUserState();
            }

            @Override
            public void error() {
            }
        }).show();
    }

    // ------------------------------------------------ clicks

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_detail_sign) {
            onSign();
        } else if (id == R.id.tv_detail_collect) {
            // Collecting needs a log-in; the tap is marked before the request, so a user state
            // that arrives later no longer sets the label.
            if (!LoginUtils.isLogin(this)) {
                return;
            }
            mCollectTouched = true;
            // The request is chosen from mCollected as last set by coll, so the label shows the
            // state the request starts from.
            if (mCollected) {
                presenter.deleteCollection(this, jobId);
            } else {
                presenter.addCollection(this, jobId);
            }
        } else if (id == R.id.tv_detail_consult || id == R.id.rl_detail_consult) {
            if (!LoginUtils.isLogin(this)) {
                return;
            }
            startActivity(new Intent(this, ConsultDetailActivity.class).putExtra("jobId", jobId));
        } else if (id == R.id.rl_detail_address) {
            // All addresses are passed as JSON, and "choice" is set to true.
            startActivity(new Intent(this, ChangeAdressActivity.class)
                    .putExtra("address", JSON.toJSONString(mAddressList))
                    .putExtra("choice", true));
        } else if (id == R.id.rl_detail_dates) {
            // The date screen opens only when the job has a list of dates.
            if (mDetailsBean != null && mDetailsBean.getExtra() != null && mDetailsBean.getExtra().getJob_dates() != null
                    && !mDetailsBean.getExtra().getJob_dates().isEmpty()) {
                startActivity(new Intent(this, WorkDayActivity.class)
                        .putExtra("data", JSON.toJSONString(mDetailsBean.getExtra().getJob_dates())));
            }
        } else if (id == R.id.rl_detail_company) {
            openCompany();
        } else if (id == R.id.edit_bt_id) {
            complain();
        }
    }

    /**
     * A job of a brand that shows itself opens the brand, any other the employer.
     */
    private void openCompany() {
        if (mDetailsBean == null) {
            return;
        }
        DetailsBean.OrganizationBean org = mDetailsBean.getExtra() == null ? null : mDetailsBean.getExtra().getOrganization();
        // isMvp is 0 when the detail has no extra.
        int isMvp = mDetailsBean.getExtra() == null ? 0 : mDetailsBean.getExtra().getIs_mvp();
        // The brand screen needs an organization with a non-zero id, hidden equal to 0, and a
        // non-zero store id; in every other case the employer screen opens, with the enterprise id
        // sent under "jobId".
        if (org != null && org.getId() != 0 && org.getHidden() == 0 && mDetailsBean.getStore_id() != 0) {
            startActivity(new Intent(this, BrandDetailActivity.class)
                    .putExtra("store", mDetailsBean.getStore_id())
                    .putExtra("batch_id", batchId)
                    .putExtra("isMvp", isMvp));
        } else {
            startActivity(new Intent(this, CompanyDetailsActivity.class)
                    .putExtra("jobId", mDetailsBean.getEnterprise_id())
                    .putExtra("isMvp", isMvp));
        }
    }

    /**
     * Complaint templates from the meta data; picking one opens the complaint form for the job.
     */
    private void complain() {
        // Complaining needs the detail and a log-in; the title passed on comes from mDetailsBean.
        if (mDetailsBean == null || !LoginUtils.isLogin(this)) {
            return;
        }
        presenter.showComplaint(this, presenter.addComData(this), new SelectedList() {
            @Override
            public void selectedstr(int pos, String info) {
                // Position -1 carries a phone number in info and places a call; any other position
                // opens the complaint form for that template.
                if (pos == -1) {
                    presenter.callPhone(DetailActivity.this, info);
                } else {
                    presenter.toComplain(DetailActivity.this, jobId, pos, mDetailsBean.getTitle());
                }
            }
        });
        // The window is shown after showComplaint has received the templates and the listener.
        presenter.showComplaintWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter stays null when onCreate returned before creating it; availability is asked
        // for only when logged in and not already known.
        if (mAvailableBean == null && LoginUtils.isLogin() && presenter != null) {
            presenter.available(this, this);
        }
    }

    /**
     * The floating button asks for the housekeepers of the job's region.
     */
    @Override
    public void floatingButtonClick() {
        HousekeepContactReq req = new HousekeepContactReq();
        req.setCityId(GetAddressInfo.getCityshi(this));
        if (regionId != 0) {
            req.setRegionId(regionId);
        }
        requestContactList(req);
        // The region's housekeeper request is sent first, and then the base class does its own
        // floating-button handling.
        super.floatingButtonClick();
    }
}
