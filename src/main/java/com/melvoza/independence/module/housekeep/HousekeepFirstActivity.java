/*
 * Runs the first step of a housekeeping profile form, where the user picks an identity (student or
 * worker), a gender and a birth year and month, and the Next button is enabled only once all three
 * are set. The choices live in three fields. They are written to preferences as soon as each is
 * made and again in onPause, and init restores them. After login, a successful server fetch fills
 * in any choice the preferences lack, and it supplies addresses, times and commuter time when a
 * profile comes back. On Next the choices go into a HousekeepUpdateReq passed to
 * HousekeepSecondActivity, and a static weak reference lets other screens finish this one.
 */
package com.melvoza.independence.module.housekeep;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ScreenUtil;
import com.melvoza.independence.view.GradientHorizontalTextView;
import com.melvoza.independence.util.Constants;
import com.google.gson.Gson;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TopViewCallBack so the title bar's back and edit buttons reach onBack and onEdit once
 * init registers this activity with setTopCallBack.
 */
public class HousekeepFirstActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack {
    /**
     * Identity codes, sent as identityId and compared with the server's identityId values 1 and 2;
     * an indentity of 0 means nothing is chosen yet.
     */
    private static final int STUDENT = 1;
    private static final int WORKER = 2;
    @BindView(R.id.gaosu)
    GradientHorizontalTextView gaosu;
    @BindView(R.id.guanjia)
    TextView guanjia;
    /**
     * Gender codes, sent as genderId and matched against the server's genderId; a sex of 0 means
     * nothing is chosen yet.
     */
    private static final int MALE = 1;
    private static final int FEMALE = 2;

    @Inject
    HousekeepViewModel viewModel;

    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.txt_student)
    TextView txtStudent;
    @BindView(R.id.txt_worker)
    TextView txtWorker;
    @BindView(R.id.txt_male)
    TextView txt_male;
    @BindView(R.id.txt_female)
    TextView txt_female;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.layout_male)
    LinearLayout layoutMale;
    @BindView(R.id.layout_female)
    LinearLayout layoutFemale;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.month_wheelview)
    WheelView monthWheelview;
    @BindView(R.id.year_wheelview)
    WheelView yearWheelview;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_time_select)
    LinearLayout layoutTimeSelect;
    @BindView(R.id.layout_date)
    TextView layout_date;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;
    @BindView(R.id.layout_s)
    LinearLayout layout_s;
    @BindView(R.id.edit_bt_id)
    TextView edit_bt_id;
    /**
     * Request built up across both steps: showHouseKeep copies addresses, times and commuter time
     * into the profile bean, and Next adds birthday, identity and gender.
     */
    HousekeepUpdateReq updateReq = new HousekeepUpdateReq();
    HousekeepUpdateReq.UserProfile updateUserProfileBean = new HousekeepUpdateReq.UserProfile();
    /**
     * Backing lists for the two wheels, appended to once by creatYears and creatMonths during
     * init.
     */
    ArrayList<String> yearList = new ArrayList<>();
    ArrayList<String> monthList = new ArrayList<>();

    Gson gson = new Gson();
    private int sex = 0;//1.男,2.女
    private int indentity = 0;//1.学生,2.职员
    /**
     * Birth month as six characters in yyyyMM form, such as "199805". It can also hold the
     * placeholder string set on the server path, or stay null if nothing was picked or restored.
     */
    private String birthday;
    /**
     * Serves both to format server birthdays and to parse birthday on Next, and its six-character
     * output is what initBirthday slices into year and month.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
    /**
     * Set on the first successful profile fetch, so onResume stops requesting it again on later
     * resumes.
     */
    private boolean hasLogin = false;
    private TranslateAnimation in;
    private TranslateAnimation out;
    @Inject
    PointUtil pointUtil;

    /**
     * Weak so that holding the last created instance in a static field does not keep a finished
     * activity in memory.
     */
    private static WeakReference<HousekeepFirstActivity> sActivityRef;

    /**
     * Lets other screens close this one. It does nothing if no instance was created or the
     * instance has already been collected.
     */
    public static void finishActivity(){
        if(sActivityRef != null && sActivityRef.get() != null){
            sActivityRef.get().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeep_first);
        // Views must be bound before init runs, because init styles, fills and restores them.
        ButterKnife.bind(this);
        // Points finishActivity at the newest instance and replaces any earlier reference.
        sActivityRef = new WeakReference<>(this);
        init();
        contactDataListener();
        requestContactDefault();
        in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        // The in animation built above moves the date picker from one parent height below its
        // place up into position over 500 ms.
        in.setDuration(500);
        // Reverse of in: the picker slides from its place down by one parent height.
        out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f);
        out.setDuration(500);
        // Registers this activity as an EventBus subscriber for the default bus.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("123", "123"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0). It logs the back action and
        // finishes, and returning true consumes the key; repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            pointUtil.postEvent(Constants.ACTION_BACK, Constants.PAGE_HOUSE_KEEP_FIRST, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        pointUtil.selectPointCount(this);
        // Fetches only while logged in and only until a fetch has succeeded, so coming back from
        // LoginActivity after logging in triggers the first request.
        if (LoginUtils.isLogin() && !hasLogin) {
            viewModel.selectHouseKeep();//获取上次填写过的管家信息
        }
        // The edit button in the title bar (labelled as login in init) is shown only to logged-out
        // users.
        if (!LoginUtils.isLogin()) {
            edit_bt_id.setVisibility(View.VISIBLE);
        }else {
            edit_bt_id.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Saves the current choices so init can restore them next time; birthday may be null here,
        // and init skips restoring it in that case.
        pointUtil.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_HOUSE_KEEP_FIRST, null);
        PreferencesUtils.putInt("housekeep_indentity",indentity);
        PreferencesUtils.putInt("housekeep_sex",sex);
        PreferencesUtils.putString("housekeep_birthday", birthday);
        super.onPause();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Injection has to come first because viewModel and pointUtil are used below and in every
        // click handler.
        DaggerActivityComponent.builder().appComponent(ComponentHolder.getAppComponent())
                .activityModule(new ActivityModule(this)).build().inject(this);
        setEditTitle("登录", getResources().getColor(R.color.color_999999));
        setTopCallBack(this);
        // One style object is shared by both wheels, so a change here affects both.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.parseColor("#ffffff");
        style.holoBorderColor = Color.parseColor("#D1D1D1");
        style.selectedTextColor = Color.parseColor("#464646");
        style.textColor = Color.parseColor("#D1D1D1");
        yearWheelview.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        yearWheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        yearWheelview.setWheelData(creatYears());  // 数据集合
        yearWheelview.setStyle(style); // 自定义属性
        yearWheelview.setWheelSize(5);
        // Index 48 in the list from creatYears, which starts at 1950, preselects 1998.
        yearWheelview.setSelection(48);
        monthWheelview.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        monthWheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        monthWheelview.setWheelData(creatMonths());  // 数据集合
        monthWheelview.setStyle(style); // 自定义属性
        monthWheelview.setWheelSize(5);
        // Index 0 preselects month "01".
        monthWheelview.setSelection(0);

        // Hooks up the server-profile observer before the restore below. Its callback applies the
        // same preference-first rules when data arrives.
        showHouseKeep();
        // A stored value of 0, or no stored value, leaves both identity buttons in their layout
        // state and indentity at 0.
        if (PreferencesUtils.getInt("housekeep_indentity",0) == STUDENT) {
            indentity = STUDENT;
            txtStudent.setBackgroundResource(R.drawable.shape_corner_type_a);
            txtWorker.setBackgroundResource(R.drawable.shape_corner_type);
            txtStudent.setTextColor(getResources().getColor(R.color.fffff_color));
            txtWorker.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (PreferencesUtils.getInt("housekeep_indentity",0) == WORKER) {
            indentity = WORKER;
            txtStudent.setBackgroundResource(R.drawable.shape_corner_type);
            txtWorker.setBackgroundResource(R.drawable.shape_corner_type_a);
            txtStudent.setTextColor(getResources().getColor(R.color.color_999999));
            txtWorker.setTextColor(getResources().getColor(R.color.fffff_color));
        }
        if (PreferencesUtils.getInt("housekeep_sex",0) == MALE) {
            sex = MALE;
            txt_male.setBackgroundResource(R.mipmap.icon_selected);
            txt_female.setBackgroundResource(R.mipmap.icon_no_selected);
            txt_male.setTextColor(getResources().getColor(R.color.fffff_color));
            txt_female.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (PreferencesUtils.getInt("housekeep_sex",0) == FEMALE) {
            sex = FEMALE;
            txt_male.setBackgroundResource(R.mipmap.icon_no_selected);
            txt_female.setBackgroundResource(R.mipmap.icon_selected);
            txt_male.setTextColor(getResources().getColor(R.color.color_999999));
            txt_female.setTextColor(getResources().getColor(R.color.fffff_color));
        }

        // Only a six-character value is accepted, matching the yyyyMM form that initBirthday
        // slices.
        if(PreferencesUtils.getString("housekeep_birthday") != null && PreferencesUtils.getString("housekeep_birthday").length() == 6){
            birthday = PreferencesUtils.getString("housekeep_birthday");
            initBirthday(birthday);
        }

        // Sets the Next button's enabled state for whatever was restored.
        isNext();

    }

    @SuppressWarnings("unchecked")
    private void showHouseKeep() {
        // Handles the result of viewModel.selectHouseKeep. Every non-success status is ignored.
        viewModel.getHouseKeepSelectData().observe(this, result -> {

            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                hasLogin = true;
                HousekeepSelectResp.UserProfile model = null;
                if (result.getModel() != null) {
                    HousekeepSelectResp resp = result.getModel().getValue();
                    if (resp != null) {
                        model = resp.getUserProfile();
                        if (model != null) {
                            // Addresses, times and commuter time always come from the server
                            // profile when one is present, because this screen never edits them.
                            updateUserProfileBean.setAddresses(model.getAddresses());
                            updateUserProfileBean.setTimes(model.getTimes());
                            updateUserProfileBean.setCommuterTime(model.getCommuterTime());
                        }
                    }
                }
                // A choice stored in preferences wins over the server profile, so a pick made
                // before logging in is kept.
                if (PreferencesUtils.getInt("housekeep_indentity",0) == STUDENT) {
                    indentity = STUDENT;
                    txtStudent.setBackgroundResource(R.drawable.shape_corner_type_a);
                    txtWorker.setBackgroundResource(R.drawable.shape_corner_type);
                    txtStudent.setTextColor(getResources().getColor(R.color.fffff_color));
                    txtWorker.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (PreferencesUtils.getInt("housekeep_indentity",0) == WORKER) {
                    indentity = WORKER;
                    txtStudent.setBackgroundResource(R.drawable.shape_corner_type);
                    txtWorker.setBackgroundResource(R.drawable.shape_corner_type_a);
                    txtStudent.setTextColor(getResources().getColor(R.color.color_999999));
                    txtWorker.setTextColor(getResources().getColor(R.color.fffff_color));
                }else{
                    // With no stored choice and no server profile, the callback ends here. The
                    // later gender and birthday steps and the final isNext are skipped.
                    if (model == null) return;
                    // The server's identityId 1 or 2 selects the matching button. Any other value
                    // clears both buttons and resets indentity to 0.
                    if (model.getIdentityId() == 1) {
                        indentity = 1;
                        txtStudent.setBackgroundResource(R.drawable.shape_corner_type_a);
                        txtWorker.setBackgroundResource(R.drawable.shape_corner_type);
                        txtStudent.setTextColor(getResources().getColor(R.color.fffff_color));
                        txtWorker.setTextColor(getResources().getColor(R.color.color_999999));
                    } else if (model.getIdentityId() == 2) {
                        indentity = 2;
                        txtStudent.setBackgroundResource(R.drawable.shape_corner_type);
                        txtWorker.setBackgroundResource(R.drawable.shape_corner_type_a);
                        txtStudent.setTextColor(getResources().getColor(R.color.color_999999));
                        txtWorker.setTextColor(getResources().getColor(R.color.fffff_color));
                    } else {
                        indentity = 0;
                        txtStudent.setBackgroundResource(R.drawable.shape_corner_type);
                        txtWorker.setBackgroundResource(R.drawable.shape_corner_type);
                        txtStudent.setTextColor(getResources().getColor(R.color.color_999999));
                        txtWorker.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
                // Same preference-first order as identity; genderId 1 or 2 selects a button, and
                // any other value clears both.
                if (PreferencesUtils.getInt("housekeep_sex",0) == MALE) {
                    sex = MALE;
                    txt_male.setBackgroundResource(R.mipmap.icon_selected);
                    txt_female.setBackgroundResource(R.mipmap.icon_no_selected);
                    txt_male.setTextColor(getResources().getColor(R.color.fffff_color));
                    txt_female.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (PreferencesUtils.getInt("housekeep_sex",0) == FEMALE) {
                    sex = FEMALE;
                    txt_male.setBackgroundResource(R.mipmap.icon_no_selected);
                    txt_female.setBackgroundResource(R.mipmap.icon_selected);
                    txt_male.setTextColor(getResources().getColor(R.color.color_999999));
                    txt_female.setTextColor(getResources().getColor(R.color.fffff_color));
                }else{
                    if (model == null) return;
                    if (model.getGenderId() == 1) {
                        sex = MALE;
                        txt_male.setBackgroundResource(R.mipmap.icon_selected);
                        txt_female.setBackgroundResource(R.mipmap.icon_no_selected);
                        txt_male.setTextColor(getResources().getColor(R.color.fffff_color));
                        txt_female.setTextColor(getResources().getColor(R.color.color_999999));
                    } else if (model.getGenderId() == 2) {
                        sex = FEMALE;
                        txt_male.setBackgroundResource(R.mipmap.icon_no_selected);
                        txt_female.setBackgroundResource(R.mipmap.icon_selected);
                        txt_male.setTextColor(getResources().getColor(R.color.color_999999));
                        txt_female.setTextColor(getResources().getColor(R.color.fffff_color));
                    } else {
                        sex = 0;
                        txt_male.setBackgroundResource(R.mipmap.icon_no_selected);
                        txt_female.setBackgroundResource(R.mipmap.icon_no_selected);
                        txt_male.setTextColor(getResources().getColor(R.color.color_999999));
                        txt_female.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
                // The stored birthday wins. Otherwise the server birthday is used, and a value of
                // 0 means none is set, so birthday gets the placeholder that initBirthday ignores.
                if(PreferencesUtils.getString("housekeep_birthday") != null && PreferencesUtils.getString("housekeep_birthday").length() == 6){
                    birthday = PreferencesUtils.getString("housekeep_birthday");
                }else{
                    if (model == null) return;
                    if (model.getBirthday() == 0) {
                        birthday = "选择日期";
                    } else {
                        // The server value is treated as epoch seconds and turned into
                        // milliseconds for Date, then formatted as yyyyMM in the default time
                        // zone.
                        Date date = new Date(model.getBirthday() * 1000);
                        birthday = sf.format(date);
                    }
                }

                // initBirthday already calls isNext unless given the placeholder. The call after
                // it covers that case.
                initBirthday(birthday);
                isNext();
            }
        });
    }

    /**
     * Shows a yyyyMM birthday on the date button, for example "199805" becomes "1998/05". The
     * value must be non-null and at least six characters unless it equals the placeholder, which
     * returns early and leaves the button unchanged.
     */
    private void initBirthday(String birthday){
        if("选择日期".equals(birthday)){
            return;
        }
        String year = birthday.substring(0, 4);
        String month = birthday.substring(4, 6);
        txtTime.setText(year + "/" + month);
        txtTime.setBackgroundResource(R.drawable.shape_corner_type_a);
        txtTime.setTextColor(getResources().getColor(R.color.fffff_color));
        isNext();
    }

    /**
     * 获取年集合
     */
    private ArrayList creatYears() {
        // Appends 69 years, "1950" through "2018", to the yearList field. Calling it again would
        // append them a second time.
        for (int i = 1950; i < 2019; i++) {
            yearList.add("" + i);
        }
        return yearList;
    }

    /**
     * 获取月集合
     */
    private ArrayList creatMonths() {
        // Zero-pads to two digits ("01" to "12") so that year plus month always makes six
        // characters for sf and initBirthday.
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }
        return monthList;
    }

    @OnClick({R.id.relayout, R.id.layout_date, R.id.layout_male, R.id.layout_female, R.id.txt_time, R.id.txt_confirm, R.id.txt_cancel,
            R.id.layout_next, R.id.txt_student, R.id.txt_worker})
    public void onClick(View v) {
        guanjia.getHeight();
        gaosu.getHeight();

        ScreenUtil.dip2px(this, 27);
        switch (v.getId()) {
            // Closes the date picker without changing the birthday, the same way Cancel does. The
            // floating button hidden while the picker was open is shown again if it exists.
            case R.id.layout_date:
                //如果当前是显示的  那么就关闭
                layout_date.setVisibility(View.GONE);
                layoutTimeSelect.setVisibility(View.INVISIBLE);
                layoutTimeSelect.startAnimation(out);
                if (floatingActionButton != null){
                    floatingActionButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_male:
                sex = MALE;
                txt_male.setBackgroundResource(R.mipmap.icon_selected);
                txt_male.setTextColor(getResources().getColor(R.color.fffff_color));
                txt_female.setBackgroundResource(R.mipmap.icon_no_selected);
                txt_female.setTextColor(getResources().getColor(R.color.color_999999));
                // The choice is saved at once as well as in onPause.
                PreferencesUtils.putInt("housekeep_sex", sex);

                break;
            case R.id.layout_female:
                sex = FEMALE;
                txt_male.setBackgroundResource(R.mipmap.icon_no_selected);
                txt_male.setTextColor(getResources().getColor(R.color.color_999999));
                txt_female.setBackgroundResource(R.mipmap.icon_selected);
                txt_female.setTextColor(getResources().getColor(R.color.fffff_color));
                PreferencesUtils.putInt("housekeep_sex", sex);

                break;
            // Opens the date picker by sliding it up, and hides the floating button while it is
            // open.
            case R.id.txt_time:
                //如果当前是隐藏 那么显示
                layout_date.setVisibility(View.VISIBLE);
                layoutTimeSelect.setVisibility(View.VISIBLE);
                layoutTimeSelect.startAnimation(in);
                if (floatingActionButton != null){
                    floatingActionButton.setVisibility(View.GONE);
                }

                break;
            case R.id.txt_confirm:
                layout_date.setVisibility(View.GONE);
                layoutTimeSelect.setVisibility(View.INVISIBLE);
                layoutTimeSelect.startAnimation(out);

                if (floatingActionButton != null){
                    floatingActionButton.setVisibility(View.VISIBLE);
                }

                // Joins the two wheel items, for example "1998" and "05" become "199805". This is
                // the yyyyMM form that Next parses.
                birthday = yearWheelview.getSelectionItem() + "" + monthWheelview.getSelectionItem();
                txtTime.setTextColor(getResources().getColor(R.color.fffff_color));
                String yearStr = (String) yearWheelview.getSelectionItem();
                String MonthStr = (String) monthWheelview.getSelectionItem();
                txtTime.setText(yearStr + "/" + MonthStr);
                txtTime.setBackgroundResource(R.drawable.shape_corner_type_a);
                // Saves the picked month right away, so a return to this screen shows it even
                // before onPause.
                PreferencesUtils.putString("housekeep_birthday", yearStr + MonthStr);
                break;
            case R.id.txt_cancel:
                layout_date.setVisibility(View.GONE);
                layoutTimeSelect.setVisibility(View.INVISIBLE);
                layoutTimeSelect.startAnimation(out);
                if (floatingActionButton != null){
                    floatingActionButton.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.layout_next:
                pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_NEXT, Constants.PAGE_HOUSE_KEEP_FIRST, null);
                // Fills the profile from the current fields before sending the request on.
                updateReq.setBriefUserProfile(updateUserProfileBean);
                try {
                    // The birthday sent is the one shown (picked on the wheels, or restored from
                    // preferences or the server), converted to epoch seconds. "199805" parses to
                    // the start of May 1998 in the default time zone. If parsing fails, the
                    // profile keeps whatever birthday it had.
                    Date date = sf.parse(birthday);
                    updateUserProfileBean.setBirthday(date.getTime() / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Zero values can't reach here because isNext only enables this button when
                // identity and gender are both non-zero.
                updateUserProfileBean.setIdentityId(indentity);
                updateUserProfileBean.setGenderId(sex);

                Intent intent = new Intent(this, HousekeepSecondActivity.class);
                // The request is put into the Intent as an extra, so HousekeepSecondActivity reads
                // it from its launching Intent.
                intent.putExtra("req", updateReq);
                startActivity(intent);
                break;
            case R.id.txt_student:
                // 1 here equals STUDENT, and the 2 in the worker case equals WORKER.
                indentity = 1;
                txtStudent.setBackgroundResource(R.drawable.shape_corner_type_a);
                txtStudent.setTextColor(getResources().getColor(R.color.fffff_color));
                txtWorker.setBackgroundResource(R.drawable.shape_corner_type);
                txtWorker.setTextColor(getResources().getColor(R.color.color_999999));
                PreferencesUtils.putInt("housekeep_indentity", indentity);
                break;
            case R.id.txt_worker:
                indentity = 2;
                txtStudent.setBackgroundResource(R.drawable.shape_corner_type);
                txtStudent.setTextColor(getResources().getColor(R.color.color_999999));
                txtWorker.setBackgroundResource(R.drawable.shape_corner_type_a);
                txtWorker.setTextColor(getResources().getColor(R.color.fffff_color));
                PreferencesUtils.putInt("housekeep_indentity", indentity);
                break;
            default:
                break;

        }


        // Runs after every case, including those that only open or close the picker.
        isNext();
    }

    /**
     * Enables Next only when identity and gender are both non-zero and the date button no longer
     * shows the placeholder. For example, indentity 1, sex 2 and a button reading "1998/05" enable
     * it. The date check reads the button's text, not the birthday field.
     */
    private void isNext() {
        boolean indentityIsLegal = (indentity != 0);
        if (sex == 0) {
            indentityIsLegal = false;
        }
        boolean timeIsLegal = !("选择日期".equals(txtTime.getText().toString()));
        if ((indentityIsLegal && timeIsLegal)) {
            layoutNext.setEnabled(true);
            layoutNext.setBackgroundResource(R.drawable.shape_corner_next_a);
        } else {
            layoutNext.setEnabled(false);
            layoutNext.setBackgroundResource(R.drawable.shape_corner_next);
        }
    }

    /**
     * Fades layout_s out while moving it and layout up by closeLayout pixels together over 500 ms.
     */
    private void animateOut(int closeLayout) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(layout_s, "alpha", 1.0f, 0.0f);
        ObjectAnimator move = ObjectAnimator.ofFloat(layout_s, "translationY",
                0.0f, -closeLayout);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{alpha, move});
        set.setDuration(500);
        set.start();
        move.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE, so layout_s still holds its space in the layout
                // after it fades out.
                layout_s.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // layout moves by the same distance and duration as layout_s, so the two stay aligned.
        ObjectAnimator moveInBox = ObjectAnimator.ofFloat(layout, "translationY", 0.0f, -closeLayout);
        moveInBox.setDuration(500);
        moveInBox.start();
    }

    /**
     * Reverse of animateOut: layout_s must be made visible first so its fade from transparent can
     * be seen, and both views slide back down to their places.
     */
    private void animateIn(int closeLayout) {
        layout_s.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(layout_s, "alpha", 0.0f, 1.0f);
        ObjectAnimator move = ObjectAnimator.ofFloat(layout_s, "translationY",
                -closeLayout, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{alpha, move});
        set.setDuration(500);
        set.start();
        move.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The floating button, if it exists, comes back only after the slide-in finishes.
                if (floatingActionButton != null){
                    floatingActionButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator moveInBox = ObjectAnimator.ofFloat(layout, "translationY", -closeLayout, 0.0f);
        moveInBox.setDuration(500);
        moveInBox.start();
    }


    /**
     * The title bar's back button, with the same logging and finish as the hardware back key.
     */
    @Override
    public void onBack() {
        pointUtil.postEvent(Constants.ACTION_BACK, Constants.PAGE_HOUSE_KEEP_FIRST, null);
        finish();
    }

    /**
     * The title bar's edit button, labelled as login in init, opens LoginActivity; after login,
     * onResume fetches the saved profile.
     */
    @Override
    public void onEdit() {
        pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_LOGIN, Constants.PAGE_HOUSE_KEEP_FIRST, null);
        startActivity(new Intent(this, LoginActivity.class));
        // Plays the open animation for LoginActivity and no exit animation for this screen.
        overridePendingTransition(R.anim.activity_open, 0);
    }

}
