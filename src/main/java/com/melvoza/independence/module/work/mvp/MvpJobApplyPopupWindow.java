/*
 * Shows a bottom-anchored job application sheet over an Activity. It fills in the job summary, one
 * radio button per work address, a two-column grid of work-time checkboxes, an optional insurance
 * form, and today's remaining sign-up count fetched from the server. On confirm, apply validates
 * the address and time choices, optionally buys insurance first, then signUpHandle either creates
 * a new sign-up or updates the existing one. A successful request dismisses the popup, finishes
 * the host Activity and routes to the success page. The constructor must run initView before
 * initData, because initData writes into the views that initView looks up.
 */
package com.melvoza.independence.module.work.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chenenyu.router.Router;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.home.Additional;
import com.melvoza.independence.mode.request.details.JobSignup;
import com.melvoza.independence.mode.request.details.UpdataSign;
import com.melvoza.independence.mode.response.details.AvailableBean;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.IdCardUtils;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.util.Constants;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class MvpJobApplyPopupWindow extends PopupWindow {
    private Context mContext;
    private TextView tvJobTitle, tvJobProfile, tvWorkAddress, tvSelectWorkTime, tvRemainApplyNumber;
    private Button btnConfirmApply;
    private RecyclerView rvWorkTime;
    private RadioGroup rgWorkAddress, rgSelectInsurance;
    private LinearLayout llInsurance, llInsuranceAgreement, llSelectInsuranceTrue;
    private TextView tvSelectInsuranceFalse;
    private EditText etName, etIdcard;
    private View viewDivider;
    /**
     * Selected job-time ids, shared by reference with WorkTimeAdapter, which adds and removes ids
     * as boxes toggle. A TreeSet keeps them unique and sorted. It is created in initData, and the
     * confirm button copies it into a list when pressed.
     */
    private TreeSet<Integer> mSelectedTime;
    private List<DetailAddressResponse> mJobAddressBeans;
    private List<MvpDetailResponse.JobTimesBean> mJobTimesBeans;
    private Window mWindow;
    private View mParentView;
    /**
     * Sends the numbered tracking events passed to setPoint.
     */
    PointUtil mPointUtil = new PointUtil();
    /**
     * Decides the request type: null, or null getSign_up(), means a fresh registration; otherwise
     * the existing sign-up id is updated.
     */
    private SignUpBean mSignUpBean;
    private MvpDetailResponse mDataBean;
    private UserProfileResponse.UserProfileBean userProfileBean;
    /**
     * Only forwarded to the success page route.
     */
    private Integer regionId;
    /**
     * Notified only when a new registration fails with a resume-incomplete code.
     */
    private MvpDetailActivity.CallbackError mCallbackError;


    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. Its
     * window is dimmed and its decor view anchors the popup.
     */
    public MvpJobApplyPopupWindow(Context context,
                                  List<DetailAddressResponse> mJobAddressBeans,
                                  MvpDetailResponse mDataBean,
                                  SignUpBean mSignUpBean,
                                  Integer regionId,
                                  MvpDetailActivity.CallbackError mCallbackError) {
        super(context);
        mContext = context;
        mWindow = ((Activity) mContext).getWindow();
        mParentView = mWindow.getDecorView();
        this.regionId = regionId;
        this.mJobAddressBeans = mJobAddressBeans;
        this.mDataBean = mDataBean;
        // jobTimes becomes the adapter data in initData. A null list reaches the adapter as is.
        this.mJobTimesBeans = mDataBean.jobTimes;
        this.mSignUpBean = mSignUpBean;
        this.mCallbackError = mCallbackError;
        initView();
        initData();
    }

    /**
     * Inflates the layout, wires listeners and configures the popup. Insurance and work-time
     * visibility is chosen from mDataBean here.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_mvp_job_apply, null);
        tvJobTitle = (TextView) contentView.findViewById(R.id.tv_job_title);
        tvJobProfile = (TextView) contentView.findViewById(R.id.tv_job_profile);
        tvWorkAddress = (TextView) contentView.findViewById(R.id.tv_work_address);
        rgWorkAddress = (RadioGroup) contentView.findViewById(R.id.rg_work_address);
        tvSelectWorkTime = (TextView) contentView.findViewById(R.id.tv_select_work_time);
        viewDivider = contentView.findViewById(R.id.view_divider);
        rvWorkTime = (RecyclerView) contentView.findViewById(R.id.rv_work_time);
        tvRemainApplyNumber = (TextView) contentView.findViewById(R.id.tv_remain_apply_number);
        llInsurance = (LinearLayout) contentView.findViewById(R.id.ll_insurance);
        llInsuranceAgreement = (LinearLayout) contentView.findViewById(R.id.ll_insurance_agreement);
        llInsuranceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the insurance introduction page, using the URL held by MetaDataManager, in
                // the app's web view route.
                Router.build(RouterUtils.ROUTER_WEBVIEW).with("url", MetaDataManager.getInstance(mContext).getMvp_insurance_intro()).with("page", 1200).go(mContext);
            }
        });
        rgSelectInsurance = (RadioGroup) contentView.findViewById(R.id.rg_select_insurance);
        llSelectInsuranceTrue = (LinearLayout) contentView.findViewById(R.id.ll_select_insurance_true);
        etName = (EditText) contentView.findViewById(R.id.et_name);
        etIdcard = (EditText) contentView.findViewById(R.id.et_idcard);
        tvSelectInsuranceFalse = (TextView) contentView.findViewById(R.id.tv_select_insurance_false);
        btnConfirmApply = (Button) contentView.findViewById(R.id.btn_confirm_apply);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setElevation(8);  // 设置阴影，
        // Focusable plus outside-touchable lets a tap outside the sheet or the back key close it.
        // The dismiss listener then restores full window opacity after show dimmed it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.white)));
        setOnDismissListener(() -> changeBackground(1f));

        // The first child of the group stands for buying insurance. Checking it shows the name and
        // ID card fields, and any other choice shows the no-insurance note instead.
        rgSelectInsurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (((RadioButton) group.getChildAt(0)).isChecked()) {
                    llSelectInsuranceTrue.setVisibility(View.VISIBLE);
                    tvSelectInsuranceFalse.setVisibility(View.GONE);
                } else {
                    llSelectInsuranceTrue.setVisibility(View.GONE);
                    tvSelectInsuranceFalse.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listener above is registered before these setChecked calls, so preselecting the
        // first button also reveals the identity fields. Type 2 hides the choice but still checks
        // the buy option, so apply always takes the insurance path.
        if (mDataBean.insuranceType == 3) {//非必选购买保险
            rgSelectInsurance.setVisibility(View.VISIBLE);
            ((RadioButton) rgSelectInsurance.getChildAt(0)).setChecked(true);
        } else if (mDataBean.insuranceType == 2) {//必须购买
            rgSelectInsurance.setVisibility(View.GONE);
            ((RadioButton) rgSelectInsurance.getChildAt(0)).setChecked(true);
        } else {
            viewDivider.setVisibility(View.GONE);
            llInsurance.setVisibility(View.GONE);
            llSelectInsuranceTrue.setVisibility(View.GONE);
        }
        // Type 4 needs no time slot. apply skips the time check for the same value.
        if (mDataBean.jobTimeType == 4) {
            tvSelectWorkTime.setVisibility(View.GONE);
        } else {
            tvSelectWorkTime.setVisibility(View.VISIBLE);
        }
        btnConfirmApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio button ids are the address ids, so this is the chosen address id, or
                // -1 when none is checked. No additional requirements are gathered here, so the
                // requirement loops downstream receive an empty list.
                int addressId = rgWorkAddress.getCheckedRadioButtonId();
                apply(new ArrayList<>(), addressId, new ArrayList<>(mSelectedTime));
            }
        });

    }

    /**
     * Builds the "type | date | pay period | salary" profile line from metadata lookups and the
     * job fields, then fills the address group and work-time grid and requests the remaining
     * count.
     */
    private void initData() {
        IdNameBean idNameType = Finder.findFromList(MetaDataManager.getInstance(mContext).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idname) {
                return idname.getId() == mDataBean.subTypeIdV2;
            }
        });
        String jobType = idNameType != null ? idNameType.getName() : "";

        // Long-term jobs get a fixed label. If either timestamp is 0 the date part is left empty;
        // otherwise it reads as start and end in month.day form joined by a dash.
        String jobDate = mDataBean.jobDateType == 2 ? "长期" : (mDataBean.startAt == 0 || mDataBean.endAt == 0) ? "" :
                TimeUtil.timestampToString2(mDataBean.startAt, "MM.dd")
                        + "-"
                        + TimeUtil.timestampToString2(mDataBean.endAt, "MM.dd");

        IdNameBean idNameSal = Finder.findFromList(MetaDataManager.getInstance(mContext).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idname) {
                return idname.getId() == mDataBean.salaryPeriodId;
            }
        });


        // Defaults are used when the metadata has no matching salary period or unit.
        String moneyDate = "日结";
        if (idNameSal != null) moneyDate = idNameSal.getName();

        String money = "";
        String minMoneyDate = "面议";

        IdNameBean idName = Finder.findFromList(MetaDataManager.getInstance(mContext).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idname) {
                return idname.getId() == mDataBean.salaryUnitId;
            }
        });

        // A salary of 0 leaves money empty, so the last field shows the negotiable label alone.
        // For salary 150 with no matching unit it shows "150元/天".
        if (mDataBean.salary != 0) {
            money = mDataBean.salary + "";
            if (idName != null) minMoneyDate = idName.getName();
            else minMoneyDate = "元/天";
        }
        tvJobTitle.setText(mDataBean.title);
        tvJobProfile.setText(String.format(Locale.getDefault(), "%s | %s | %s | %s", jobType, jobDate, moneyDate,
                !TextUtils.isEmpty(money) ? money + minMoneyDate : minMoneyDate));
        int padding = DensityUtil.dp2px(4);
        RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, padding, 0, padding);
        // With exactly one address it is preselected, so the address check in apply passes without
        // a tap. With no addresses the label is hidden and apply skips the check.
        if (mJobAddressBeans != null && !mJobAddressBeans.isEmpty()) {
            for (DetailAddressResponse address : mJobAddressBeans) {
                rgWorkAddress.addView(generateRadioButton(address.id, address.name), rlp);
            }
            //如果只有一个工作地址，则默认选择该地址
            if (mJobAddressBeans.size() == 1) {
                rgWorkAddress.check(rgWorkAddress.getChildAt(0).getId());
            }
        } else {
            tvWorkAddress.setVisibility(View.GONE);
        }
        mSelectedTime = new TreeSet<>();
        rvWorkTime.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvWorkTime.setAdapter(new WorkTimeAdapter(mJobTimesBeans, mSelectedTime));
        availableNumber();
    }

    /**
     * Asks the server for today's maximum and used sign-up counts. It writes the remaining count
     * into the text and enables the confirm button only while some remain.
     */
    public void availableNumber() {
        new Http2request(mContext).loadavailable(new Http2Interface() {
            @Override
            public void ok(String responseBody) {
                AvailableBean availableBean = JSON.parseObject(responseBody, AvailableBean.class);
                String countSignUp = String.format(Locale.getDefault(), "你今天有%d次报名机会，还剩%d次", availableBean.getMax_sign_up(), availableBean.getMax_sign_up() - availableBean.getCount_sign_up());
                SpannableStringBuilder style = new SpannableStringBuilder(countSignUp);
                // Colours the whole remaining count before the final "次". For "你今天有5次报名机会，还剩3次" that
                // is the "3"; with 12 remaining it is "12".
                String remainText = String.format(Locale.getDefault(), "%d", availableBean.getMax_sign_up() - availableBean.getCount_sign_up());
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bs_red_text)), countSignUp.length() - 1 - remainText.length(), countSignUp.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvRemainApplyNumber.setText(style);
                // For max 5 with 5 used, the button is disabled and grey. On error only a toast
                // appears and the button keeps whatever state it had.
                if (availableBean.getCount_sign_up() < availableBean.getMax_sign_up()) {//可用
                    btnConfirmApply.setEnabled(true);
                    btnConfirmApply.setBackgroundResource(R.drawable.bg_rectangle_red);
                } else {//不可用
                    btnConfirmApply.setEnabled(false);
                    btnConfirmApply.setBackgroundResource(R.drawable.shape_corner_next);
                }
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * The view id is set to the address id, which lets getCheckedRadioButtonId return the address
     * directly. The transparent button drawable hides the radio circle, and selection shows
     * through the background selector and colour state list.
     */
    private RadioButton generateRadioButton(int id, String str) {
        RadioButton rb = new RadioButton(mContext);
        int v8dp = DensityUtil.dp2px(8);
        int v4dp = DensityUtil.dp2px(4);

        rb.setId(id);
        rb.setText(str);
        rb.setTextColor(mContext.getResources()
                .getColorStateList(R.color.tc_details_selector));
        rb.setGravity(Gravity.CENTER);
        rb.setPadding(v8dp, v4dp, v8dp, v4dp);
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setBackgroundResource(R.drawable.bg_radio_group_selector);
        return rb;
    }

    /**
     * Shown full width at the bottom of the Activity's decor view, with the Activity window dimmed
     * to 60% opacity.
     */
    public void show() {
        showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        changeBackground(0.6f);
    }

    /**
     * Sets the alpha of the whole host window. show passes 0.6f and dismiss passes 1f.
     */
    private void changeBackground(Float alpha) {
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes(layoutParams);
    }

    /**
     * Checks run in order: address (only when addresses exist; the -1 from an empty group fails
     * because it is below 1), then time slots unless jobTimeType is 4, then identity fields when
     * insurance is chosen. Event 55 is posted only after the first two checks pass.
     */
    public void apply(ArrayList<Additional> additionals, int jobAddressId, ArrayList<Integer> jobTimeIds) {
        if (mJobAddressBeans != null && !mJobAddressBeans.isEmpty() && jobAddressId < 1) {
            ToastUtil.show(mContext, "请选择工作地址");
            return;
        }
        if (mDataBean.jobTimeType != 4 && jobTimeIds.isEmpty()) {
            ToastUtil.show(mContext, "请选择工作时间段");
            return;
        }
        setPoint(55);
        if (((RadioButton) rgSelectInsurance.getChildAt(0)).isChecked()) {//购买保险,再购买保险接口中报名
            String name = etName.getText().toString();
            String idCard = etIdcard.getText().toString();
            // Name and ID card must both be non-empty, and the ID card must pass
            // IdCardUtils.validate, before any request is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || !IdCardUtils.validate(idCard)) {
                ToastUtil.show(mContext, "请填写正确身份信息");
                return;
            }
            purchaseInsurance(mDataBean.id, name, idCard, LoginUtils.getPhone(), additionals, jobAddressId, jobTimeIds);
        } else {
            signUpHandle(additionals, jobAddressId, jobTimeIds);
        }
    }

    /**
     * Registration happens only after the insurance purchase succeeds. A failed purchase posts
     * event 57 and shows the server message, and no sign-up request is made.
     */
    public void purchaseInsurance(int jobId, String name, String idNum, String phone, ArrayList<Additional> additionals, int jobAddressId, ArrayList<Integer> jobTimeIds) {

        InsuranceBean bean = new InsuranceBean();
        bean.job_id = jobId;
        bean.name = name;
        bean.id_card = idNum;
        bean.phone = phone;
        new Http2request(DeviceConfig.context).purchaseInsurance(bean, new Http2Interface() {
            @Override
            public void ok(String responseBody) {
                setPoint(56);
                signUpHandle(additionals, jobAddressId, jobTimeIds);
            }

            @Override
            public void error(Context context, int code, String msg) {
                setPoint(57);
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * Routes to a new registration or an update of the existing sign-up, depending on mSignUpBean.
     */
    public void signUpHandle(ArrayList<Additional> additionals, int jobAddressId, ArrayList<Integer> jobTimeIds) {
        if (mSignUpBean == null || mSignUpBean.getSign_up() == null) {
            signUp(additionals, jobAddressId, jobTimeIds);
        } else {
            toSignUp(additionals, jobAddressId, jobTimeIds);
        }
    }

    /**
     * Each requirement answer maps true to 1 and false to 2. A null answer stops the whole request
     * with a toast naming that question, and nothing is sent.
     */
    public void signUp(ArrayList<Additional> list, int jobAddressId, ArrayList<Integer> jobTimeIds) {
        ArrayList<JobSignup.RequirementsBean> requirementsBeans = new ArrayList<>();
        JobSignup request = new JobSignup();
        request.job_time_ids = jobTimeIds;
        for (Additional additional : list) {
            JobSignup.RequirementsBean bean = new JobSignup.RequirementsBean();
            if (additional.getTwhether() == null) {
                ToastUtil.show(mContext, "请选择" + additional.getProblem());
                return;
            }
            bean.value_id = additional.getTwhether() ? 1 : 2;
            bean.job_requirement_id = additional.getId();
            requirementsBeans.add(bean);
        }
        request.requirements = requirementsBeans;
        request.job_address_id = jobAddressId;
        request.job_id = mDataBean.id;
        new Http2request(mContext)
                .JobRegistration(request, new Http2Interface() {
                    @Override
                    public void ok(String responseBody) {
                        // The popup is dismissed before finishing the Activity whose window it is
                        // attached to, then the success page opens with the job's URL, title,
                        // detail and regionId.
                        dismiss();
                        ((Activity) mContext).finish();
                        Router.build(RouterUtils.ROUTER_SIGN_UP_SUCCESS)
                                .with("jobUrl", mDataBean.jobUrl)
                                .with("title", mDataBean.title)
                                .with("detail", mDataBean.detail)
                                .with("regionId", regionId)
                                .go(mContext);
                    }

                    @Override
                    public void error(Context context, int code, String msg) {
                        ToastUtil.show(mContext, msg);
                        // Every error is toasted. Only a resume-incomplete code also calls back
                        // into the detail screen.
                        if (HttpResult.isResumeIncomplete(code)) {
                            mCallbackError.onResumeNotComplete();
                        }
                    }
                });
    }

    /**
     * Updates an existing sign-up using its id. Unlike signUp, the job time ids travel inside each
     * requirement entry instead of at the request's top level.
     */
    public void toSignUp(ArrayList<Additional> list, int jobAddressId, ArrayList<Integer> jobTimeIds) {
        ArrayList<UpdataSign.RequirementsBean> requirementsBeans = new ArrayList<>();
        UpdataSign updataSign = new UpdataSign();
        for (Additional additional : list) {
            UpdataSign.RequirementsBean bean = new UpdataSign.RequirementsBean();
            bean.job_time_ids = jobTimeIds;
            if (additional.getTwhether() == null) {
                ToastUtil.show(mContext, "请选择" + additional.getProblem());
                return;
            }
            bean.value_id = additional.getTwhether() ? 1 : 2;
            bean.job_requirement_id = additional.getId();
            requirementsBeans.add(bean);
        }
        updataSign.job_address_id = jobAddressId;
        // Runs only when signUpHandle found a non-null getSign_up(), so this dereference has a
        // value.
        updataSign.sign_up_id = mSignUpBean.getSign_up().getId();
        updataSign.sign_up_status_id = 1;
        updataSign.requirements = requirementsBeans;
        updataSign.job_id = mDataBean.id;
        new Http2request(mContext).updateSign(updataSign, new Http2Interface() {
            @Override
            public void ok(String responseBody) {
                dismiss();
                ((Activity) mContext).finish();
                Router.build(RouterUtils.ROUTER_SIGN_UP_SUCCESS)
                        .with("jobUrl", mDataBean.jobUrl)
                        .with("title", mDataBean.title)
                        .with("detail", mDataBean.detail)
                        .with("regionId", regionId)
                        .go(mContext);
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(mContext, msg);
                // On resume-incomplete the resume editor opens with request code 1000, carrying
                // the profile given through setUserProfileBean, which is null if that setter was
                // never called.
                if (HttpResult.isResumeIncomplete(code)) {
                    Router.build(RouterUtils.ROUTER_NEW_RESUME)
                            .with("userProfile", userProfileBean)
                            .requestCode(1000)
                            .go(mContext);
                }
            }
        });

    }

    /**
     * Posts a tracking event with the given id under the enrollment-confirm page.
     */
    public void setPoint(int id) {
        mPointUtil.postEvent(id, Constants.PAGE_ENROLL_CONFIRM, null);
    }

    /**
     * Binds each job time as a checkbox labelled with its start and end time, and mirrors check
     * changes into the shared selection set.
     */
    class WorkTimeAdapter extends BaseQuickAdapter<MvpDetailResponse.JobTimesBean, BaseViewHolder> {
        private TreeSet<Integer> selectedTime;

        public WorkTimeAdapter(@Nullable List<MvpDetailResponse.JobTimesBean> data, final TreeSet selectedTime) {
            super(R.layout.item_work_time, data);
            this.selectedTime = selectedTime;
        }

        @Override
        protected void convert(BaseViewHolder helper, MvpDetailResponse.JobTimesBean item) {
            helper.setText(R.id.cb_work_time, TimeUtil.getCurrenttime(item.startAt, "HH:mm") + "-" + TimeUtil.getCurrenttime(item.endAt, "HH:mm"));

            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_work_time);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This caps the selection at two ids. Checking a third box unchecks it again,
                    // and that second callback arrives with isChecked false, so removing its id,
                    // which was never added, leaves the set unchanged.
                    if (isChecked && selectedTime.size() > 1) {
                        buttonView.setChecked(false);
                        Toast toast = Toast.makeText(mContext, "最多只能选择两个时间段", Toast.LENGTH_SHORT);
                        toast.show();
                    }else if (!isChecked){
                        selectedTime.remove(item.id);
                    }else{
                        selectedTime.add(item.id);
                    }
                }
            });
            // The listener is attached before this call, so the preset is recorded in the set.
            // With one or two slots every box starts checked and selected. With three or more each
            // box starts unchecked and the user picks at most two.
            checkBox.setChecked(mData.size() < 3 ? true : false);
        }
    }

    /**
     * Provides the profile sent to the resume editor when an update fails as resume-incomplete.
     */
    public void setUserProfileBean(UserProfileResponse.UserProfileBean userProfileBean) {
        this.userProfileBean = userProfileBean;
    }
}
