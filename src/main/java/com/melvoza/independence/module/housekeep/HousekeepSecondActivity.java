/*
 * Runs the second step of a housekeeping profile form, where the user builds a list of addresses
 * and a list of time slots, picks one distance option (30, 60, 90 or -1), and submits. The
 * addresses, times and distance fields hold that state. init seeds them from saved preference
 * drafts first and from the intent's request profile second. onPause writes them back as drafts,
 * and onActivityResult and delete change them and refresh the two adapters and the submit button.
 * A logged-in submit goes through the view model, and the observer registered in getChangeData
 * clears the drafts, copies the result into the InformationBean cache and closes the screen.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepTimeBean;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.melvoza.independence.util.FastClickUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.view.CustomDialog;
import com.melvoza.independence.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the adapters' callback through PerfectSecondPersenter, so their row actions come
 * back here as delete(type, position) and pull().
 */
public class HousekeepSecondActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, PerfectDataImp.PerfectSecondPersenter {

    @BindView(R.id.mylistview1)
    MyListView mylistview1;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.mylistview_time)
    MyListView mylistviewTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.txt_30)
    TextView txt30;
    @BindView(R.id.txt_60)
    TextView txt60;
    @BindView(R.id.txt_90)
    TextView txt90;
    @BindView(R.id.txt_no)
    TextView txtNo;
    @BindView(R.id.layout_complete)
    LinearLayout layoutComplete;

    /**
     * Created in init over the addresses list and notified after every add or remove so the list
     * view matches the field.
     */
    private HousekeepFirstAdapter firstAdapter;
    private HousekeepSecondAdapter secondAdapter;
    @Inject HousekeepViewModel viewModel;

    /**
     * init replaces this list with the draft or profile list, so the adapters must be built after
     * that assignment or they would show the empty initial list.
     */
    List<HousekeepAddressBean> addresses = new ArrayList<>();
    List<HousekeepTimeBean> times = new ArrayList<>();

    Gson gson = new Gson();
    private boolean isModify;   // 修改已有信息
    HousekeepUpdateReq req;
    @Inject PointUtil pointUtil;
    /**
     * Set only by the confirm action in quitFromListActivity; while true, onPause skips writing
     * drafts so the discarded edits are not restored on the next visit.
     */
    private boolean modifyCancel;

    /**
     * 0 means nothing chosen and blocks submit; 30, 60 and 90 come from the matching chips; -1
     * comes from selectNoTime.
     */
    private int distance = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeep_second);
        ButterKnife.bind(this);
        init();
        contactDataListener();
        requestContactDefault();

    	EventBus.getDefault().register(this);
		EventBus.getDefault().post(new MessageEvent("123","123"));
    }

    @Override
    public void onResume() {
        super.onResume();
        pointUtil.selectPointCount(this);
    }

    @Override
    public void onPause() {
        pointUtil.postEvent(Constants.ACTION_EXPOSURE, Constants.PAGE_HOUSE_KEEP_SECOND, null);
        // Drafts are written only while the edit was not cancelled and no upload has succeeded;
        // after a success isUpload is true, so the cleared keys are not overwritten with stale
        // lists.
        if(!modifyCancel){
            if(addresses!=null && !PreferencesUtils.getBoolean("isUpload")){
                if(addresses.size()>0){
                    PreferencesUtils.putString("addressJson",gson.toJson(addresses));
                }else{
                    // An empty list stores null rather than "[]", so the next init falls back to
                    // the request profile's addresses.
                    PreferencesUtils.putString("addressJson", null);
                }
            }
            if(times!=null && !PreferencesUtils.getBoolean("isUpload")){
                if(times.size()>0){
                    PreferencesUtils.putString("timeJson",gson.toJson(times));
                }else{
                    PreferencesUtils.putString("timeJson", null);
                }
            }
            // Written even after an upload, but by then the success handler has already reset
            // distance to 0.
            PreferencesUtils.putInt("distance", distance);
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so a held key does not log the exit twice; onPause
        // still saves drafts because modifyCancel stays false here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            pointUtil.postEvent(Constants.ACTION_BACK, Constants.PAGE_HOUSE_KEEP_SECOND, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认放弃当前修改后返回
     */
    private void quitFromListActivity() {
        CustomDialog customDialog = new CustomDialog(HousekeepSecondActivity.this, () -> {
            // modifyCancel must be set before finish so the onPause that follows skips saving
            // drafts.
            modifyCancel = true;
            setResult(RESULT_CANCELED);
            finish();
        },"返回将不保存当前修改的信息\n是否确定返回？");

        Window window = customDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Fixed 500 by 400 pixel size, the same as the delete confirmation dialog.
        params.width = 500;
        params.height = 400;
        window.setAttributes(params);
        customDialog.show();
        VdsAgent.showDialog((Dialog) customDialog);
    }

    private void init() {
        // Must run first, since the lines below and the observer in getChangeData use the injected
        // pointUtil and viewModel.
        DaggerActivityComponent
                .builder()
                .appComponent(ComponentHolder.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        setTopCallBack(this);
        // Resets the success flag for this visit so onPause saves drafts again.
        PreferencesUtils.putBoolean("isUpload", false);
        // The caller must pass a "req" extra; the next line dereferences it without a null check.
        req = (HousekeepUpdateReq) getIntent().getSerializableExtra("req");
        isModify = getIntent().getBooleanExtra("isModify", false);
        HousekeepUpdateReq.UserProfile userProfile = req.getBriefUserProfile();

        //距离选择
        int dis = PreferencesUtils.getInt("distance", 0);
        if(dis == 0 && userProfile != null && userProfile.getCommuterTime() != null){
            dis = userProfile.getCommuterTime();
        }
        switch (dis){
            case 30:
                select30();
                break;
            case 60:
                select60();
                break;
            case 90:
                select90();
                break;
            case -1:
                selectNoTime();
                break;
            default:
                selectDefault();
                break;
        }

        // 地址选择
        String address = PreferencesUtils.getString("addressJson", null);
        // The draft JSON takes precedence over the profile; with neither present, the field keeps
        // its empty initial list.
        if(address != null){
            addresses = gson.fromJson(address, new TypeToken<List<HousekeepAddressBean>>() {
            }.getType());

        } else {
            if (userProfile != null && userProfile.getAddresses() != null) {
                addresses = userProfile.getAddresses();
            }
        }
        firstAdapter = new HousekeepFirstAdapter(this, addresses, this);
        mylistview1.setAdapter(firstAdapter);

        //候选时间
        String time = PreferencesUtils.getString("timeJson", null);
        if(time != null){
            times = gson.fromJson(time, new TypeToken<List<HousekeepTimeBean>>() {
            }.getType());
        } else {
            if (userProfile != null && userProfile.getTimes() != null) {
                times = userProfile.getTimes();
            }
        }
        secondAdapter = new HousekeepSecondAdapter(this, times, this);
        mylistviewTime.setAdapter(secondAdapter);

        // Checked only after distance and both lists are set, so the submit button reflects the
        // restored state.
        isNext();
        // Registers the upload observer once per creation; upload() only triggers the request, and
        // this observer handles its result.
        getChangeData();
    }

    /**
     * 提交修改
     */
    private void getChangeData(){
        // Handles the three outcomes of updateHouseKeep: success, expired token (opens login and
        // stays on this screen), and any other failure (shows a toast and keeps the form as it
        // is).
        viewModel.getHouseKeepUpdateData().observe(this, result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                // Runs before distance is reset at the end of this branch, because it copies
                // distance into each cached address's scope.
                updateQiuzhi();
                pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_COMMIT_SUCCESS, Constants.PAGE_HOUSE_KEEP_SECOND, null);
                Toast makeText = Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT);
                makeText.show();
                VdsAgent.showToast(makeText);
                PreferencesUtils.putString("addressJson", null);
                PreferencesUtils.putString("timeJson", null);
                PreferencesUtils.putInt("distance", 0);
                PreferencesUtils.putInt("housekeep_indentity", 0);
                PreferencesUtils.putInt("housekeep_sex", 0);
                PreferencesUtils.putString("housekeep_birthday", null);
                // Stops onPause from writing the just-cleared lists back as drafts when this
                // screen finishes.
                PreferencesUtils.putBoolean("isUpload", true);

                addresses.clear();
                times.clear();
                distance = 0;

                // In modify mode the caller gets RESULT_OK. On a first fill the flow opens
                // HousekeepActivity and closes the first-step screen, so the back stack skips both
                // steps.
                if(isModify){
                    setResult(RESULT_OK);
                } else {
                    //第一次状态被清除，即为未填写状态
                    PreferencesUtils.putBoolean("isClickUpload", false);
                    startActivity(new Intent(this, HousekeepActivity.class));
                    HousekeepFirstActivity.finishActivity();
                }
                finish();
            } else if (result.getStatus() == HttpResult.Status.TOKEN_INVALID) {
                //未登录
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.activity_open, 0);
                pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_COMMIT_FAILED, Constants.PAGE_HOUSE_KEEP_SECOND, null);
            } else {
                pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_COMMIT_FAILED, Constants.PAGE_HOUSE_KEEP_SECOND, null);
                Toast makeText1 = Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT);
                makeText1.show();
                VdsAgent.showToast(makeText1);
            }
        });
    }

    //更新缓存
    private void updateQiuzhi(){
        // Rebuilds the cached recommendation profile from the submitted request, starting from a
        // new InformationBean when none is stored yet.
        SPUtils spUtils = new SPUtils(this, InformationBean.SP_TAG);
        InformationBean userMvp = InformationBean.getUserMvp(this); //智能推荐信息
        if (userMvp == null){
            userMvp = new InformationBean();
        }

        List<AddressInfo> qiuzhidizhi = new ArrayList<>();
        List<MvpTimeBean> qiuzhishijian = new ArrayList<>();

        if(req != null){
            // Reads from req, which upload() filled from the addresses and times fields just
            // before the request.
            for(HousekeepAddressBean housekeepAddressBean : req.getBriefUserProfile().getAddresses()){
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddress(housekeepAddressBean.getAddress());
                addressInfo.setLatitude(housekeepAddressBean.getLatitude());
                addressInfo.setLongitude(housekeepAddressBean.getLongitude());
                addressInfo.setCity_id(housekeepAddressBean.getCityId());
                addressInfo.setRegion_id(housekeepAddressBean.getRegionId());
                // Every cached address gets the same scope, so -1 is carried over when no distance
                // limit was chosen.
                addressInfo.scope = distance;
                qiuzhidizhi.add(addressInfo);
            }

            for (HousekeepTimeBean houseKeepTimeBean : req.getBriefUserProfile().getTimes()){
                MvpTimeBean mvpTimeBean = new MvpTimeBean();
                mvpTimeBean.end = houseKeepTimeBean.getEndSecondOfDay();
                mvpTimeBean.start = houseKeepTimeBean.getBeginSecondOfDay();
                mvpTimeBean.weekdays = houseKeepTimeBean.getDaysCanWork();
                qiuzhishijian.add(mvpTimeBean);
            }

            userMvp.plan_addresses = qiuzhidizhi;
            userMvp.plan_times = qiuzhishijian;
            // The whole bean is saved as JSON under InformationBean.SP_TAG, so any fields of the
            // existing bean that are not set here are kept.
            spUtils.putString(InformationBean.SP_TAG, gson.toJson(userMvp));
        }
    }

    /**
     * Clears every chip and sets distance to 0, which disables submit until a chip is picked.
     */
    private void selectDefault(){
        distance = 0;
        txt30.setBackgroundResource(R.drawable.shape_corner_type);
        txt60.setBackgroundResource(R.drawable.shape_corner_type);
        txt90.setBackgroundResource(R.drawable.shape_corner_type);
        txtNo.setBackgroundResource(R.drawable.shape_corner_type);
        txt30.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt60.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt90.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txtNo.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    }


    /**
     * Each select method sets distance and gives exactly one chip the highlighted background and
     * text colour while resetting the other three.
     */
    private void select30(){
        distance = 30;
        txt30.setBackgroundResource(R.drawable.shape_corner_type_a);
        txt60.setBackgroundResource(R.drawable.shape_corner_type);
        txt90.setBackgroundResource(R.drawable.shape_corner_type);
        txtNo.setBackgroundResource(R.drawable.shape_corner_type);
        txt30.setTextColor(ContextCompat.getColor(this, R.color.fffff_color));
        txt60.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt90.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txtNo.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    }

    private void select60(){
        distance = 60;
        txt30.setBackgroundResource(R.drawable.shape_corner_type);
        txt60.setBackgroundResource(R.drawable.shape_corner_type_a);
        txt90.setBackgroundResource(R.drawable.shape_corner_type);
        txtNo.setBackgroundResource(R.drawable.shape_corner_type);
        txt30.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt60.setTextColor(ContextCompat.getColor(this, R.color.fffff_color));
        txt90.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txtNo.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    }

    private void select90(){
        distance = 90;
        txt30.setBackgroundResource(R.drawable.shape_corner_type);
        txt60.setBackgroundResource(R.drawable.shape_corner_type);
        txt90.setBackgroundResource(R.drawable.shape_corner_type_a);
        txtNo.setBackgroundResource(R.drawable.shape_corner_type);
        txt30.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt60.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt90.setTextColor(ContextCompat.getColor(this, R.color.fffff_color));
        txtNo.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    }

    private void selectNoTime(){
        distance = -1;
        txt30.setBackgroundResource(R.drawable.shape_corner_type);
        txt60.setBackgroundResource(R.drawable.shape_corner_type);
        txt90.setBackgroundResource(R.drawable.shape_corner_type);
        txtNo.setBackgroundResource(R.drawable.shape_corner_type_a);
        txt30.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt60.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txt90.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        txtNo.setTextColor(ContextCompat.getColor(this, R.color.fffff_color));
    }

    @Override
    public void floatingButtonClick() {
        super.floatingButtonClick();
        // Does nothing with an empty list; otherwise it queries contacts for the current city and
        // the first address's region.
        if(addresses.size()!=0){
            HousekeepContactReq contactReq = new HousekeepContactReq();
            contactReq.setCityId(GetAddressInfo.getCityshi(this));
            contactReq.setRegionId(addresses.get(0).getRegionId());
            requestContactList(contactReq);
        }
    }

    /**
     * Every handled click ends with isNext() unless the submit validation returns early.
     */
    @OnClick({R.id.layout_address, R.id.txt_30, R.id.txt_60, R.id.txt_90, R.id.txt_no, R.id.layout_time, R.id.layout_complete})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.layout_address://添加地址
                Intent intent = new Intent(this, GaoDeMapActivity.class);
                // Request codes 100 and 101 must match the cases in onActivityResult, which maps
                // them to an added address or time.
                startActivityForResult(intent, 100);
                break;
            case R.id.txt_30:
                select30();
                break;
            case R.id.txt_60:
                select60();
                break;
            case R.id.txt_90:
                select90();
                break;
            case R.id.txt_no:
                selectNoTime();
                break;
            case R.id.layout_time://选择候选时间
                Intent intent1 = new Intent(this, HousekeepTimeSelectActivity.class);
                startActivityForResult(intent1, 101);
                break;
            case R.id.layout_complete://提交
                // Submit proceeds only when FastClickUtil.isFastClick() returns true.
                if(FastClickUtil.isFastClick()) {
                    pointUtil.postEvent(Constants.ACTION_HOUSEKEEP_COMMIT, Constants.PAGE_HOUSE_KEEP_SECOND, null);// 完成
                    // Checks run in order: address, then time, then distance; the first failure
                    // shows its toast and stops.
                    if (addresses.size() == 0) {
                        Toast makeText = Toast.makeText(this, "选择地址", Toast.LENGTH_SHORT);
                        makeText.show();
                        VdsAgent.showToast(makeText);
                        return;
                    }
                    if (times.size() == 0) {
                        Toast makeText1 = Toast.makeText(this, "选择时间", Toast.LENGTH_SHORT);
                        makeText1.show();
                        VdsAgent.showToast(makeText1);
                        return;
                    }
                    if (distance == 0) {
                        Toast makeText2 = Toast.makeText(this, "选择可接受路程", Toast.LENGTH_SHORT);
                        makeText2.show();
                        VdsAgent.showToast(makeText2);
                        return;
                    }
                    // 保存点击状态
                    if (!isModify && !LoginUtils.isLogin()) {
                        PreferencesUtils.putBoolean("isClickUpload", true);
                    }
                    if (LoginUtils.isLogin()) {
                        upload();
                    } else {
                        // Logged out, nothing is uploaded; the screen just closes, and onPause
                        // keeps the lists as drafts because isUpload is still false.
                        if (isModify) {
                            setResult(RESULT_OK);
                        } else {
                            startActivity(new Intent(this, HousekeepActivity.class));
                            HousekeepFirstActivity.finishActivity();
                        }
                        finish();
                    }
                }
                break;
        }
        isNext();
    }

    private void upload(){
        // Creates the request and profile when absent so the update can still be sent with only
        // this screen's data.
        if(req == null){
            req = new HousekeepUpdateReq();
        }
        HousekeepUpdateReq.UserProfile userProfile = req.getBriefUserProfile();
        if (userProfile == null){
            userProfile = new HousekeepUpdateReq.UserProfile();
        }
        userProfile.setAddresses(addresses);
        userProfile.setTimes(times);
        // distance 0 is sent as -1; otherwise the chosen value is sent as is, so 90 becomes
        // commuterTime 90.
        if(distance == 0){
            userProfile.setCommuterTime(-1);
        } else {
            userProfile.setCommuterTime(distance);
        }
        req.setBriefUserProfile(userProfile);
        viewModel.updateHouseKeep(req);
    }

    /**
     * The button is enabled only when a distance is chosen and at least one address exists; for
     * example, distance -1 with one address enables it.
     */
    private void isNext(){
        boolean isNext = true;
        isNext = isNext && distance != 0;
        isNext = isNext && addresses.size() != 0;
        isNext = isNext && addresses.size() != 0;
        if(isNext) {
            layoutComplete.setEnabled(true);
            layoutComplete.setBackgroundResource(R.drawable.shape_corner_next_a);
        } else  {
            layoutComplete.setEnabled(false);
            layoutComplete.setBackgroundResource(R.drawable.shape_corner_next);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 200 or 100 are accepted, so a cancelled picker (RESULT_CANCELED, 0)
        // adds nothing.
        if(resultCode == 200 || resultCode == 100){
            switch (requestCode){
                case 100:
                    // Copies the picked map location into a request bean, so the address list
                    // holds only HousekeepAddressBean entries.
                    AddressInfo addressinfo = CityValue.getCityValue(data);
                    HousekeepAddressBean addressBean = new HousekeepAddressBean();
                    addressBean.setAddress(addressinfo.address);
                    addressBean.setCityId(addressinfo.city_id);
                    addressBean.setLatitude(addressinfo.latitude);
                    addressBean.setLongitude(addressinfo.longitude);
                    addressBean.setRegionId(addressinfo.region_id);
                    addresses.add(addressBean);
                    firstAdapter.notifyDataSetChanged();
                    break;
                case 101:
                    // The time picker returns a HousekeepTimeBean under the "MvpTimeBean" extra.
                    HousekeepTimeBean timeBean = (HousekeepTimeBean) data.getSerializableExtra("MvpTimeBean");
                    times.add(timeBean);
                    secondAdapter.notifyDataSetChanged();
                    break;
            }
            isNext();
            // Re-checks the three-address limit that hides the add row.
            pull();
        }
    }

    @Override
    public void onEdit() {// 编辑暂无
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void delete(int type, int position) {
        // Removal happens only when the dialog is confirmed. Type 1 removes an address and type 2
        // removes a time; any other type changes nothing but still refreshes the add row and
        // button.
        CustomDialog customDialog = new CustomDialog(this, () -> {
            switch (type){
                case 1:
                    addresses.remove(position);
                    firstAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    times.remove(position);
                    secondAdapter.notifyDataSetChanged();
                    break;
            }
            pull();
            isNext();
        });

        Window window = customDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = 500;
        params.height = 400;
        window.setAttributes(params);
        customDialog.show();
        VdsAgent.showDialog((Dialog) customDialog);
    }

    @Override
    public void pull() {
        // With three or more addresses the add row is hidden. For example, deleting one of three
        // leaves two and shows the row again.
        if(addresses != null && addresses.size() >= 3){
            layoutAddress.setVisibility(View.GONE);
        } else {
            layoutAddress.setVisibility(View.VISIBLE);
        }
    }

}
