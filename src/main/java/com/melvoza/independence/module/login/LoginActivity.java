/*
 * Hosts the login screen, swapping a quick-login fragment and a password fragment in one
 * container. Fragments report through close(int): negative codes open password screens, and other
 * codes bind the push alias, post events, and then either close with result 200 or call
 * updateHousekeep. updateHousekeep builds afterLoginReq from stored preferences and sends it
 * through the view model, whose observer in init merges it into the cached profile via
 * updateQiuzhi, clears those preferences and closes. currentFragment lets the close button and the
 * back key return from the password fragment to quick login.
 */
package com.melvoza.independence.module.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.SPUtils;
import com.chenenyu.router.annotation.Route;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.location.AddressInfo;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepTimeBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.module.housekeep.HousekeepApi;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.web.WebActivity;
import com.melvoza.independence.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Route(value = "LoginActivity", interceptors = {"CommonInterceptor"})
public class LoginActivity extends LoginBaseActivity implements MyLogin{

    @BindView(R.id.activityClose)
    ImageView activityClose;
    @BindView(R.id.txt_password_login)
    TextView txt_password_login;

    @BindView(R.id.login_select_iv)
    ImageView loginSelectIv;

    // Tracks the state of the login_select_iv icon, becoming true after an odd number of taps.
    public boolean selectFlag;



    FragmentManager fm;

    private QuickLoginFragment quickLoginFragment;
    private PassLoginFragment passLoginFragment;

    @Inject
    PointUtil pointUtil;

    // 0 while the quick-login fragment is shown, 1 after switching to the password fragment.
    int currentFragment=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.loginactivity);
        ButterKnife.bind(this);
        init();
        // api is assigned after init, so nothing run by init can use it.
        api=new HousekeepApi(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        pointUtil.selectPointCount(this);
    }

    @Override
    public void onPause() {
        pointUtil.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_LONGIN, null);
        super.onPause();

    }

    @Inject
    HousekeepViewModel viewModel;
    private void init() {

        // Injection must come before viewModel and pointUtil are used, which is why it is the
        // first step of init, ahead of the observers below.
        DaggerActivityComponent.builder().appComponent(ComponentHolder.getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);

        // On a successful update the cached profile is merged first, then the pending housekeep
        // preferences are cleared, and isUpload/isClickUpload are set so close() will not resend.
        // The screen closes with result 200 whether or not the update succeeded.
        viewModel.getHouseKeepUpdateData().observe(this, result ->{
            if (result.getStatus() == HttpResult.Status.SUCCESS){
                updateQiuzhi();
                PreferencesUtils.putString("addressJson",null);
                PreferencesUtils.putString("timeJson",null);
                PreferencesUtils.putInt("distance",0);
                PreferencesUtils.putInt("housekeep_indentity",0);
                PreferencesUtils.putInt("housekeep_sex",0);
                PreferencesUtils.putString("housekeep_birthday",null);

                PreferencesUtils.putBoolean("isUpload",true);
                PreferencesUtils.putBoolean("isClickUpload",false);
            }
            setResult(200);
            activityClose();
            // When the intent carries a non-empty "path" extra, that route is opened after this
            // screen finishes.
            String path=getIntent().getStringExtra("path");
            if (!TextUtils.isEmpty(path))
            RouterUtils.go(this,path);
        });
        viewModel.getBindingData().observe(this,result->{
            if (result.getStatus()== HttpResult.Status.SUCCESS){
            }
        });
        LoginUtils.logout();
        // The terms URL comes from the launching intent; when it is absent, taps on the agreement
        // links are ignored.
        termofService=getIntent().getStringExtra(TERM_OF_SERVICE);
        if (quickLoginFragment == null) {
            quickLoginFragment = new QuickLoginFragment();
            quickLoginFragment.setmyLogin(this);
        }
        fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // The quick-login fragment is added, not replaced, and without a back stack entry, so it
        // is the base content of the container.
        transaction.add(R.id.container, quickLoginFragment).commit();
    }
    Gson gson=new Gson();
    // Set by updateHousekeep and read by updateQiuzhi once the update succeeds; while it is null,
    // updateQiuzhi writes nothing.
    HousekeepUpdateReq afterLoginReq;
    // Merges the sent request into the cached InformationBean: its addresses replace
    // plan_addresses and its times replace plan_times, other fields of the cached bean are kept,
    // and the result is stored as JSON under InformationBean.SP_TAG.
    private void updateQiuzhi(){
        final SPUtils mMySpref = new SPUtils(this, InformationBean.SP_TAG);
        InformationBean informationBean = InformationBean.getUserMvp(this);
        if(informationBean == null) {
            informationBean = new InformationBean();
        }
        InformationBean finalInformationBean = informationBean;
        List<AddressInfo> list = new ArrayList<>();
        List<MvpTimeBean> mvpTimeBeanList = new ArrayList<>();
        if (afterLoginReq!=null){
            for (HousekeepAddressBean address:afterLoginReq.getBriefUserProfile().getAddresses()){
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddress(address.getAddress());
                addressInfo.setLatitude(address.getLatitude());
                addressInfo.setLongitude(address.getLongitude());
                addressInfo.setCity_id(address.getCityId());
                addressInfo.setRegion_id(address.getRegionId());
                // A stored distance of 0 becomes scope -1, and any other value is kept, for
                // example 30 gives 30. On the success path this is read before "distance" is
                // reset.
                addressInfo.scope = (PreferencesUtils.getInt("distance",0)==0)?-1:PreferencesUtils.getInt("distance",0);
                list.add(addressInfo);
            }
            for (HousekeepTimeBean times : afterLoginReq.getBriefUserProfile().getTimes()){
                MvpTimeBean mvpTimeBeene = new MvpTimeBean();
                // Begin maps to start and end maps to end, with the values unchanged.
                mvpTimeBeene.end = times.getEndSecondOfDay();
                mvpTimeBeene.start = times.getBeginSecondOfDay();
                mvpTimeBeene.weekdays = times.getDaysCanWork();
                mvpTimeBeanList.add(mvpTimeBeene);
            }
            finalInformationBean.plan_addresses=list;
            finalInformationBean.plan_times=mvpTimeBeanList;
            mMySpref.putString(InformationBean.SP_TAG,gson.toJson(finalInformationBean));
        }
    }

    // Rebuilds the housekeep profile from values stored before login and sends it; the reply
    // arrives in the getHouseKeepUpdateData observer set up in init.
    private void updateHousekeep() {

        afterLoginReq=new HousekeepUpdateReq();
        HousekeepUpdateReq.UserProfile bussProfile = new HousekeepUpdateReq.UserProfile();
        //地址
        String addressJson = PreferencesUtils.getString("addressJson", null);
        // A missing addressJson means setAddresses is never called on the profile.
        if (addressJson != null) {
            List<HousekeepAddressBean> HousekeepAddressBean = gson.fromJson(addressJson,
                    new TypeToken<List<HousekeepAddressBean>>() {
                    }.getType());
            bussProfile.setAddresses(HousekeepAddressBean);
        }
        //时间
        String timeJson = PreferencesUtils.getString("timeJson", null);
        if (timeJson != null) {
            List<HousekeepTimeBean> housekeepTimeBeans = gson.fromJson(timeJson,
                    new TypeToken<List<HousekeepTimeBean>>() {
                    }.getType());
            bussProfile.setTimes(housekeepTimeBeans);
        }
        //距离
        int distance = PreferencesUtils.getInt("distance", -1);
        if (distance == 0) {
            bussProfile.setCommuterTime(-1);
        } else {
            bussProfile.setCommuterTime(distance);
        }
        //身份
        int housekeep_indentity = PreferencesUtils.getInt("housekeep_indentity", 1);
        //性别
        int housekeep_age = PreferencesUtils.getInt("housekeep_sex", 1);
        String housekeep_birthday = PreferencesUtils.getString("housekeep_birthday", null);

        // A birthday string that fails to parse is only logged, and setBirthday is then not
        // called.
        try {
            if (housekeep_birthday != null) {
                // sf parses a yyyyMM value to the first moment of that month in the device time
                // zone, and getTime() divided by 1000 turns milliseconds into epoch seconds.
                bussProfile.setBirthday(sf.parse(housekeep_birthday).getTime() / 1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Identity and gender fall back to 1 when never stored; the gender value was read into
        // housekeep_age.
        bussProfile.setIdentityId(housekeep_indentity);
        bussProfile.setGenderId(housekeep_age);
        afterLoginReq.setBriefUserProfile(bussProfile);
        // The result is handled later by the observer in init, which closes the screen; close()
        // does not close it on this path.
        viewModel.updateHouseKeep(afterLoginReq);

    }
    @Override
    public void close(int s) {
        pointUtil.postEvent(Constants.ACTION_SKIP, Constants.PAGE_LONGIN, null);
        switch (s){
            case -2:
                startActivityForResult(new Intent(this,ResetPasswordActivity.class),100);
                break;
            case -1:
                startActivityForResult(new Intent(this,SetPasswordActivity.class),200);
                break;
            default:
                ResumeBean resume = ResumeBean.getResume(this);
                // The push alias is built from the cached resume id and set only when that id
                // exists; the "bind" event is posted from the alias callback.
                if(resume.getId()!=null) {
                    JPushInterface.setAlias(this,"end_c_id_"+resume.getId(), (i,s1,set)->{
                        EventBus.getDefault().post(new MessageEvent("bind","bind"));
                    });
                }
                EventBus.getDefault().post(new MessageEvent("loginActivity","loginActivity"));
                //点击提交未提交，重新走更新接口
                if (!PreferencesUtils.getBoolean("isUpload")&&PreferencesUtils.getBoolean("isClickUpload")){
                    updateHousekeep();
                }else {
                    setResult(200);
                    activityClose();
                    String path=getIntent().getStringExtra("path");
                    if (!TextUtils.isEmpty(path))
                    RouterUtils.go(this,path);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 (set password) closes with result 200 whatever that screen returned, while
        // request 100 (reset password) closes only when it returned 200.
        if (requestCode == 200) {
            setResult(200);
            activityClose();
        }
        if (requestCode == 100) {
            if(resultCode == 200){
                setResult(200);
                activityClose();
            }
        }
    }


    @OnClick({R.id.login_select_iv, R.id.txt_password_login, R.id.agree_tv, R.id.agree_protel_tv, R.id.activityClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_select_iv:
                // The icon reflects the state before the flip: when selectFlag was true it
                // switches to the unselected icon.
                if (selectFlag) {
                    loginSelectIv.setImageResource(R.drawable.login_select_icon);
                } else {
                    loginSelectIv.setImageResource(R.drawable.login_selected_icon);
                }
                selectFlag = !selectFlag;
                break;
            case R.id.txt_password_login:
                currentFragment=1;
                txt_password_login.setVisibility(View.GONE);
                if (passLoginFragment == null) {
                    passLoginFragment = new PassLoginFragment();
                    passLoginFragment.setmyLogin(this);
                }
                // The replacement is added to the back stack, while currentFragment and the header
                // views are updated by hand here and in the close and back handlers.
                FragmentTransaction transaction = fm.beginTransaction().addToBackStack(null);
                transaction.replace(R.id.container, passLoginFragment).commit();
                activityClose.setImageResource(R.drawable.back);
                break;
            case R.id.agree_tv:
            case R.id.agree_protel_tv:
                if (TextUtils.isEmpty(termofService)) return;
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("title", "隐私政策与用户协议");
                intent1.putExtra("url", termofService);
                startActivity(intent1);
                break;
            case R.id.activityClose:
                // From quick login the close button finishes the screen without setting a result;
                // from the password fragment it returns to quick login, reusing the existing
                // instance.
                if (currentFragment==0) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_close);
                }else {
                    currentFragment=0;
                    if (quickLoginFragment == null) {
                        quickLoginFragment = new QuickLoginFragment();
                        quickLoginFragment.setmyLogin(this);
                    }
                    FragmentTransaction transaction2 = fm.beginTransaction().addToBackStack(null);
                    transaction2.replace(R.id.container, quickLoginFragment).commit();
                    activityClose.setImageResource(R.mipmap.ic_cancel);
                    txt_password_login.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    // Shared exit after a finished login, with the same slide-out animation as the close button.
    private void activityClose() {
        finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the close button for a first back press, and repeats from holding the key are
        // ignored; returning false for every key leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentFragment==0) {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
            }else {
                currentFragment=0;
                if (quickLoginFragment == null) {
                    quickLoginFragment = new QuickLoginFragment();
                    quickLoginFragment.setmyLogin(this);
                }
                FragmentTransaction transaction2 = fm.beginTransaction().addToBackStack(null);
                transaction2.replace(R.id.container, quickLoginFragment).commit();
                activityClose.setImageResource(R.mipmap.ic_cancel);
                txt_password_login.setVisibility(View.VISIBLE);
            }
        }
        return false;

    }

    public static final String TERM_OF_SERVICE ="term_service_url" ;
    private String termofService=null;

    HousekeepApi api;

    // Parses the stored housekeep birthday in updateHousekeep, using the device's default time
    // zone and locale.
    private SimpleDateFormat sf=new SimpleDateFormat("yyyyMM");
}
