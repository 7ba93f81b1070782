/*
 * Shows a bottom popup where a user applies for a job by picking one work address and up to two
 * time slots, then confirming. The constructor stores the job details, address list, existing
 * sign-up, daily quota and callback, then builds the views in initView and fills them in initData.
 * initData also shows the remaining daily quota through availableNumber, which first loads it when
 * none was passed in. The selected slot ids live in a TreeSet shared between the popup and its
 * WorkTimeAdapter. Confirming sends a new sign-up through signUp, or an update through toSignUp
 * when a sign-up already exists, and reports success through the callback.
 */
package com.melvoza.independence.module.work.general;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.home.Additional;
import com.melvoza.independence.interfaces.CallBack;
import com.melvoza.independence.mode.request.details.JobSignup;
import com.melvoza.independence.mode.request.details.UpdataSign;
import com.melvoza.independence.mode.response.details.AvailableBean;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.resume.EditResumeNewActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.FloatUtil;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Dims the host window to 0.6 alpha while shown and restores it to 1 on dismiss. The context must
 * be an Activity, because its window drives both the dimming and the anchor view.
 */
public class JobApplyPopupWindow extends PopupWindow {
    private Context mContext;
    private Window mWindow;
    private View mParentView;
    //职位标题
    private TextView tvJobTitle;
    //职位介绍
    private TextView tvJobProfile;
    //报名地点
    private RadioGroup rgWorkAddress;
    //工作时间
    private RecyclerView rvWorkTime;
    //剩余申请次数
    private TextView tvRemainApplyNumber;
    //确认报名
    private Button btnConfirmApply;
    //工作时间段
    private TreeSet<Integer> mSelectedTime;
    /**
     * May arrive null, in which case availableNumber loads it and keeps it here, so later calls
     * reuse it.
     */
    private AvailableBean mAvailableBean;
    private ProgressDialog mProgressDialog;
    private CallBack mCallBack;
    /**
     * A null bean, or one whose sign_up is null, means the user has no sign-up yet and confirming
     * creates one; otherwise confirming updates it.
     */
    private SignUpBean mSignUpBean;
    private List<JobAddressBean> mJobAddressBeans;
    private DetailsBean mDetailsBean;
    private List<DetailsBean.JobTimesBean> mJobTimesBeans;
    /**
     * Opened only after toSignUp succeeds; signUp takes its success page from ConfigActivity
     * instead.
     */
    private static final String SUCCESS_URL = "http://m.company.example/react/andpid_ok";
    private TextView tv_salary;
    private TextView tv_danwei;
    private TextView txt_cancel;
    public JobApplyPopupWindow(Context context, List<JobAddressBean> addressBeanList, SignUpBean signUpBean, DetailsBean detailsBean,
                               AvailableBean availableBean, ProgressDialog progressDialog, CallBack callBack) {
        super(context);
        mContext = context;
        mWindow = ((Activity) mContext).getWindow();
        // The decor view is the parent passed to showAtLocation in show().
        mParentView = mWindow.getDecorView();
        mProgressDialog = progressDialog;
        mAvailableBean = availableBean;
        mCallBack = callBack;
        mSignUpBean = signUpBean;
        mJobAddressBeans = addressBeanList;
        mDetailsBean = detailsBean;
        // initData reads the first entry of this slot list to choose the grid's column count.
        mJobTimesBeans = mDetailsBean.getExtra().getJob_times();
        // initView must run first, because initData writes into the views that initView looks up.
        initView();

        initData();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_job_apply, null);
        tvJobTitle = contentView.findViewById(R.id.tv_job_title);
        tvJobProfile = contentView.findViewById(R.id.tv_job_profile);
        rgWorkAddress = contentView.findViewById(R.id.rg_work_address);
        rvWorkTime = contentView.findViewById(R.id.rv_work_time);
        tvRemainApplyNumber = contentView.findViewById(R.id.tv_remain_apply_number);
        btnConfirmApply = contentView.findViewById(R.id.btn_confirm_apply);
        tv_salary = contentView.findViewById(R.id.tv_salary);
        tv_danwei = contentView.findViewById(R.id.tv_danwei);
        txt_cancel = contentView.findViewById(R.id.txt_cancel);
        setContentView(contentView);
        // Full width and content height, so with the bottom gravity in show() the popup sits as a
        // sheet along the bottom of the screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(8);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.white)));
        // Every dismissal path ends here, whether cancel, an outside tap or a successful submit,
        // so the window alpha always returns to 1.
        setOnDismissListener(() -> changeBackground(1f));
        //取消
        txt_cancel.setOnClickListener(v -> {
            dismiss();
        });
        //点击确认报名
        btnConfirmApply.setOnClickListener(view -> {

            // Each address radio button uses the address id as its view id, so this is the chosen
            // address id. It is -1 when nothing is checked, which the "< 1" check in signUp and
            // toSignUp rejects.
            int checkedRadioButtonId = rgWorkAddress.getCheckedRadioButtonId();
            ArrayList<Additional> additionals = new ArrayList<>();
            // Every requirement becomes a yes/no question with answers "是" and "否". The detail
            // screen lists them, and confirming the sign-up answers each with "是".
            for (DetailsBean.ExtraBean.RequirementsBean requirement : mDetailsBean.getExtra().getRequirements()) {
                Additional additional = new Additional();
                additional.setId(requirement.getId());
                additional.setProblem(requirement.getName());
                additional.setOanswer("是");
                additional.setTanswer("否");
                additional.setTwhether(true);
                additionals.add(additional);
            }
            // The same answers and selections go to one of two requests, depending on whether an
            // existing sign-up was passed in.
            if (mSignUpBean == null || mSignUpBean.getSign_up() == null) {
                // Copying the TreeSet gives the slot ids in ascending order; checking id 7 and
                // then id 3 sends [3, 7].
                signUp(additionals, checkedRadioButtonId, new ArrayList<>(mSelectedTime));
            } else {
                toSignUp(additionals, checkedRadioButtonId, new ArrayList<>(mSelectedTime));
            }
        });
    }

    private void initData() {

        // Looks up the job's sub type name in the metadata job types. An unknown id leaves the
        // type part of the profile line empty.
        IdNameBean mDetailsBeanType = Finder.findFromList(MetaDataManager.getInstance(mContext).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean enity) {
                return enity.getId() == mDetailsBean.getSub_type_id_v2();
            }
        });

        String type = mDetailsBeanType == null ? "" : mDetailsBeanType.getName();
        String overtimeText;

        // A job_date_type of 2 shows "长期". Otherwise the start and end timestamps are shown as a
        // month.day range, or nothing when either one is missing.
        if (mDetailsBean.getExtra().job_date_type == 2) {
            overtimeText = "长期";

        } else if (mDetailsBean.getStart_at() != null && mDetailsBean.getEnd_at() != null) {
            overtimeText = (TimeUtil.timestampToString(mDetailsBean.getStart_at(), "MM.dd")) + "-" +
                    (TimeUtil.timestampToString(mDetailsBean.getEnd_at(), "MM.dd"));
        } else {
            overtimeText = "";
        }

        IdNameBean periods = Finder.findFromList(MetaDataManager.getInstance(mContext).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean enity) {
                return enity.getId() == mDetailsBean.getSalary_period_id();
            }
        });
        // Falls back to "日结" when the salary period id is not found in the metadata.
        String salary_period = periods != null ? periods.getName() : "日结";
        String salary = "";

        IdNameBean mDetailsSWages = Finder.findFromList(MetaDataManager.getInstance(mContext).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean enity) {
                return enity.getId() == mDetailsBean.getSalary_unit_id();
            }
        });

        // A missing, empty or "0" salary leaves tv_salary blank and tv_danwei at its layout text.
        // Any other value shows the amount with its unit, which falls back to "元/天".
        if (FloatUtil.toFloat(mDetailsBean.getSalary()) == null ||
                FloatUtil.toFloat(mDetailsBean.getSalary()).equals("") ||
                FloatUtil.toFloat(mDetailsBean.getSalary()).equals("0")) {

        } else {
            salary = FloatUtil.toFloat(mDetailsBean.getSalary());
            String date = mDetailsSWages != null ? mDetailsSWages.getName() : "元/天";
            tv_danwei.setText(date);
        }
        tvJobTitle.setText(mDetailsBean.getTitle());
        // With no matching type, a long-term job and no period match, this reads " | 长期 | 日结 ".
        tvJobProfile.setText(String.format(Locale.getDefault(), "%s | %s | %s ", type, overtimeText, salary_period));
        tv_salary.setText(salary);
        int margin = DensityUtil.dp2px(4);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, margin);
        for (JobAddressBean mDetailsBeanAddrs : mJobAddressBeans) {
            rgWorkAddress.addView(generateRadioButton(mDetailsBeanAddrs.getId(), mDetailsBeanAddrs.getName()), params);
        }
        // A single address is preselected. With two or more, the user must pick one before
        // confirming.
        if (mJobAddressBeans.size() == 1) {
            rgWorkAddress.check(rgWorkAddress.getChildAt(0).getId());
        }
        // Starts empty each time the popup is built. The adapter fills it as boxes get checked,
        // including the preselection done in convert.
        mSelectedTime = new TreeSet<>();
        // One column when the first slot has a day_time label, two columns when the slots are
        // shown as HH:mm time ranges.
        rvWorkTime.setLayoutManager(new GridLayoutManager(mContext, TextUtils.isEmpty(mJobTimesBeans.get(0).day_time) ? 2 : 1));
        rvWorkTime.setAdapter(new WorkTimeAdapter(mJobTimesBeans, mSelectedTime));
        availableNumber();
    }

    /**
     * Shows the quota at once if it is already known, or fetches it first. On a failed fetch only
     * a toast appears, and the count text and button keep their layout state.
     */
    public void availableNumber() {
        if (mAvailableBean == null) {
            new Http2request(mContext).loadavailable(new Http2Interface() {
                @Override
                public void ok(String data) {
                    mAvailableBean = JSON.parseObject(data, AvailableBean.class);
                    applyShowCount();
                }

                @Override
                public void error(Context context, int code, String message) {
                    ToastUtil.show(context, message);
                }
            });
        } else {
            applyShowCount();
        }
    }

    private void applyShowCount() {
        // With max 3 and count 3, this reads "你今天有3次报名机会，还剩0次".
        String applyCount = String.format(Locale.getDefault(), "你今天有%d次报名机会，还剩%d次",
                mAvailableBean.getMax_sign_up(), mAvailableBean.getMax_sign_up() - mAvailableBean.getCount_sign_up());
        SpannableStringBuilder builder = new SpannableStringBuilder(applyCount);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bs_red_text));
        // The span covers the whole remaining count before the final "次". With max 5 and count 2
        // the text ends "还剩3次" and "3" turns red; with 12 remaining "12" does.
        String remainText = String.format(Locale.getDefault(), "%d", mAvailableBean.getMax_sign_up() - mAvailableBean.getCount_sign_up());
        builder.setSpan(colorSpan, applyCount.length() - 1 - remainText.length(), applyCount.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRemainApplyNumber.setText(builder);
        // The button is enabled only while the used count is below the daily max. In the 3/3 case
        // above it is disabled and given the other background.
        if (mAvailableBean.getCount_sign_up() < mAvailableBean.getMax_sign_up()) {
            btnConfirmApply.setEnabled(true);
            btnConfirmApply.setBackgroundResource(R.drawable.shape_corner_next_a);
        } else {
            btnConfirmApply.setEnabled(false);
            btnConfirmApply.setBackgroundResource(R.drawable.shape_corner_next);
        }
    }

    /**
     * Builds a selectable chip: a transparent button drawable hides the radio mark, and the
     * background and text color selectors show the selection. The id passed in becomes the view
     * id, which the confirm handler reads back as the address id.
     */
    private RadioButton generateRadioButton(int id, String text) {
        int padding = DensityUtil.dp2px(8);
        int padding2 = DensityUtil.dp2px(4);
        RadioButton rb = new RadioButton(mContext);
        rb.setId(id);
        rb.setText(text);
        rb.setTextColor(mContext.getResources().getColorStateList(R.color.tc_details_selector));
        rb.setGravity(Gravity.CENTER);
        rb.setPadding(padding, padding2, padding, padding2);
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setBackgroundResource(R.drawable.bg_radio_group_selector);
        return rb;
    }

    public void show() {
        showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        changeBackground(0.6f);
    }

    /**
     * Changes the alpha of the whole host window: 0.6 while the popup is shown and 1 after it is
     * dismissed.
     */
    private void changeBackground(Float alpha) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    /**
     * Binds one check box per time slot and records check changes in the set that the popup passes
     * in, so the popup reads the choices without asking the adapter.
     */
    class WorkTimeAdapter extends BaseQuickAdapter<DetailsBean.JobTimesBean, BaseViewHolder> {

        private TreeSet<Integer> selectedTime;

        public WorkTimeAdapter(@Nullable List<DetailsBean.JobTimesBean> data, TreeSet selectedTime) {
            super(R.layout.item_work_time, data);
            this.selectedTime = selectedTime;
        }

        @Override
        protected void convert(BaseViewHolder helper, DetailsBean.JobTimesBean item) {
            // The label is day_time when present, otherwise the slot's start and end formatted as
            // HH:mm.
            if (!TextUtils.isEmpty(item.day_time)) {
                helper.setText(R.id.cb_work_time, item.day_time);
            } else {
                helper.setText(R.id.cb_work_time, TimeUtil.getCurrenttime(item.start_at, "HH:mm") + "-" +
                        TimeUtil.getCurrenttime(item.end_at, "HH:mm"));
            }
            CheckBox cbWorkTime = helper.getView(R.id.cb_work_time);
            // The listener is attached before the setChecked call below, so the preselection also
            // reaches the shared set.
            cbWorkTime.setOnCheckedChangeListener(((compoundButton, b) -> {
                // Caps the selection at two. Checking a third box while two ids are held unchecks
                // it again, which re-enters this listener with false and removes an id that was
                // never added.
                if (b && selectedTime.size() > 1) {
                    compoundButton.setChecked(false);
                    Toast toast = Toast.makeText(mContext, "最多只能选择两个时间段", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (!b) {
                    selectedTime.remove(item.getId());
                } else {
                    selectedTime.add(item.getId());
                }
            }));
            // With one or two slots every box starts checked; with three or more each starts
            // unchecked, which also removes its id from the set.
            cbWorkTime.setChecked(mData.size() < 3);
        }
    }

    //提交报名表
    public void signUp(ArrayList<Additional> additionalList, int selectedAddressId, ArrayList<Integer> selectedTimes) {

        // Validates in order: address, then time slots, then answers. Each failure shows a toast
        // and sends nothing.
        if (selectedAddressId < 1) {
            ToastUtil.show(mContext, "请选择工作地址");
            return;
        }
        if (selectedTimes.size() == 0) {
            ToastUtil.show(mContext, "请选择工作时间段");
            return;
        }
        ArrayList<JobSignup.RequirementsBean> requirementsBeans = new ArrayList<>();
        final JobSignup signUp = new JobSignup();
        signUp.job_time_ids = selectedTimes;
        for (Additional additional : additionalList) {
            JobSignup.RequirementsBean requirementsBean = new JobSignup.RequirementsBean();
            if (additional.getTwhether() == null) {
                ToastUtil.show(mContext, "请选择" + additional.getProblem());
                return;
            } else {
                // Maps a yes answer to value_id 1 and a no answer to 2. The confirm handler always
                // sets true, so from that path every requirement is sent as 1.
                requirementsBean.value_id = additional.getTwhether() ? 1 : 2;

                requirementsBean.job_requirement_id = additional.getId();
                requirementsBeans.add(requirementsBean);

            }
        }
        // The progress dialog is shown only after validation passes, so the early returns never
        // leave it open.
        mProgressDialog.show();
        signUp.requirements = requirementsBeans;
        signUp.job_address_id = selectedAddressId;
        // True only when the details and their extra exist and is_mvp is nonzero. The flag tags
        // the tracking events and is passed to the resume editor.
        final boolean isMvp = !(mDetailsBean == null || mDetailsBean.extra == null || mDetailsBean.extra.is_mvp == 0);
        new Http2request(mContext).JobRegistration(signUp, new Http2Interface() {
            @Override
            public void ok(String data) {
                mProgressDialog.dismiss();
                // On success the popup closes and the callback fires. The success web page then
                // opens, and the hosting activity, cast to DetailActivity, is finished.
                dismiss();
                mCallBack.success();
                GrowingIOUtils.setEventTrack("category_event_id_sign_succeed_show", "category_enter_job_detail", isMvp ? "MVP" : "NORMAL");
                Router.build(RouterUtils.ROUTER_WEBVIEW).with("url", ConfigActivity.getApplyWorkSuccessUrl()).with("baoming", true)
                        .with("jobId", mDetailsBean.getId() + "")
                        .go(mContext);
                ((DetailActivity) mContext).finish();
            }

            @Override
            public void error(Context context, int code, String message) {
                mProgressDialog.dismiss();
                // job_id is filled only on failure, so that the resume editor receives a request
                // that identifies the job.
                signUp.job_id = mDetailsBean.getId();

                ToastUtil.show(mContext, message);
                // When the server says the resume is incomplete, the editor opens with the pending
                // request so the sign-up can continue from there.
                if (HttpResult.isResumeIncomplete(code)) {
                    GrowingIOUtils.setEventTrack("category_event_id_resume_edit_show", "category_enter_job_detail", isMvp ? "MVP" : "NORMAL");
                    Intent intent = new Intent(mContext, EditResumeNewActivity.class);
                    intent.putExtra("signUp", signUp);
                    intent.putExtra("isMVP", isMvp);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    //修改已有报名
    public void toSignUp(ArrayList<Additional> additionalList, int selectedAddressId, ArrayList<Integer> selectedTimes) {

        if (selectedAddressId < 1) {
            ToastUtil.show(mContext, "请选择工作地址");
            return;
        }
        if (selectedTimes.size() == 0) {
            ToastUtil.show(mContext, "请选择工作时间段");
            return;
        }

        ArrayList<UpdataSign.RequirementsBean> requirementsBeans = new ArrayList<>();
        final UpdataSign signUp = new UpdataSign();
        for (Additional additional : additionalList) {
            if (additional.getTwhether() == null) {
                ToastUtil.show(mContext, "请选择" + additional.getProblem());
                return;
            } else {
                UpdataSign.RequirementsBean requirementsBean = new UpdataSign.RequirementsBean();
                // The update request carries the selected slot ids on each requirement entry
                // rather than on the request itself, so every entry repeats the same list.
                requirementsBean.job_time_ids = selectedTimes;
                requirementsBean.value_id = additional.getTwhether() ? 1 : 2;
                requirementsBean.job_requirement_id = additional.getId();
                requirementsBeans.add(requirementsBean);
            }
        }
        mProgressDialog.show();
        signUp.job_address_id = selectedAddressId;
        // The click handler calls this only when mSignUpBean and its sign_up are non-null, so the
        // id is read from there.
        signUp.sign_up_id = mSignUpBean.getSign_up().getId();
        // Every update sends status id 1 along with the new address, slots and answers.
        signUp.sign_up_status_id = 1;
        signUp.requirements = requirementsBeans;
        final boolean isMvp = !(mDetailsBean == null || mDetailsBean.extra == null || mDetailsBean.extra.is_mvp == 0);
        new Http2request(mContext).updateSign(signUp, new Http2Interface() {
            @Override
            public void ok(String data) {
                mProgressDialog.dismiss();
                GrowingIOUtils.setEventTrack("category_event_id_sign_succeed_show", "category_enter_job_detail", isMvp ? "MVP" : "NORMAL");
                // Opens the fixed SUCCESS_URL and, unlike signUp, leaves the hosting activity
                // open; only the popup is dismissed before the callback fires.
                Router.build(RouterUtils.ROUTER_WEBVIEW).with("url", SUCCESS_URL).with("baoming", true)
                        .with("jobId", mDetailsBean.getId() + "")
                        .go(mContext);
                dismiss();
                mCallBack.success();
            }

            @Override
            public void error(Context context, int code, String message) {
                mProgressDialog.dismiss();
                ToastUtil.show(mContext, message);
            }
        });
    }
}
