/*
 * Screen for editing job-intention settings. It loads the stored InformationBean and shows its
 * addresses, time slots, work types and travel range in two lists, a grid and four exclusive
 * buttons. Addresses and time slots are added through other activities started for a result and
 * removed through the delete callback, and a grid tap toggles a work type. On save it validates
 * the input, gives every address the same scope, and commits the bean through UserInfoMvpImp. The
 * lists and distanceTime are the state shared between these steps.
 */
package com.melvoza.independence.module.intension;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.activity.information.PerfectDataActivity;
import com.melvoza.independence.mvp.adadpter.information.PerfectFirstAdapter;
import com.melvoza.independence.mvp.adadpter.information.PerfectSecondAdapter;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 意向设置修改
 */
public class IntentionSettingMvpActivity extends TitleBackActivity
        implements TitleBackActivity.TopViewCallBack, PerfectDataImp.PerfectSecondPersenter, StateInterfaces {

    @BindView(R.id.btn_time30)
    Button btnTime30;
    @BindView(R.id.btn_time60)
    Button btnTime60;
    @BindView(R.id.btn_time90)
    Button btnTime90;
    @BindView(R.id.btn_no_time)
    Button btnNoTime;
    @BindView(R.id.mylistview1)
    MyListView myListView1;
    @BindView(R.id.mylistview2)
    MyListView myListView2;
    @BindView(R.id.mygridview)
    MyGridView myGridView;
    @BindView(R.id.btn_addadress)
    TextView btn_addadress;
    @BindView(R.id.btn_addtime)
    TextView btn_addtime;

    private PerfectFirstAdapter firstAdapter;
    private PerfectSecondAdapter secondAdapter;
    /**
     * Addresses shown in myListView1. pull hides the add button once the list holds three or more.
     */
    private ArrayList<AddressInfo> firstData = new ArrayList<>();
    /**
     * Time slots shown in myListView2.
     */
    private ArrayList<MvpTimeBean> secondData = new ArrayList<>();
    /**
     * Nothing in this class adds to it, so saving writes an empty list to
     * informationBean.addresses.
     */
    private ArrayList<AddressInfo> thirdData = new ArrayList<>();
    /**
     * 0 means no choice and fails validation, -1 means no limit, and 30, 60 or 90 is the chosen
     * range.
     */
    private int distanceTime = 0;//距离
    private InformationBean informationBean;
    private UserInfoMvpImp userInfoMvpImp;
    /**
     * Shared with adapter_type. The grid click listener changes choice flags on these entries in
     * place.
     */
    private ArrayList<IdNameBean> typeData = new ArrayList<>();
    private IntentionSettingAdapter adapter_type;
    private IntentionSettingMvpImp settingMvpImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intentionmvp);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("求职意向");
        setEditTitle("保存", Color.parseColor("#ff221f"));
        setTopCallBack(this);
        userInfoMvpImp = new UserInfoMvpImp(this, this);
        // The bean is loaded first because every init step below reads it.
        informationBean = InformationBean.getUserMvp(this);
        initNormalAddress();
        initWorkTime();

        initWorkType();
        initDistance();

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Flips the flag, so true becomes false and false becomes true. The redraw then
                // restyles the tapped item.
                typeData.get(i).choice = typeData.get(i).choice ? false : true;
                adapter_type.notifyDataSetChanged();
            }
        });
    }

    private void initNormalAddress() {
        //回显地址
        if (informationBean.plan_addresses != null && informationBean.plan_addresses.size() > 0) {
            for (AddressInfo info : informationBean.plan_addresses) {
                // The entries are copied into a separate list, but each AddressInfo object is
                // still the bean's own. So setting scope on save also changes the bean's entries.
                firstData.add(info);
            }
        }
        //初始化适配器(第一)
        firstAdapter = new PerfectFirstAdapter(this, firstData, this);
        myListView1.setAdapter(firstAdapter);
    }

    private void initWorkTime() {
        //回显时间
        if (informationBean.plan_times != null && informationBean.plan_times.size() > 0) {
            for (MvpTimeBean bean : informationBean.plan_times) {
                secondData.add(bean);
            }
        }

        //初始化适配器(第二)
        secondAdapter = new PerfectSecondAdapter(this, secondData, this);
        myListView2.setAdapter(secondAdapter);
    }

    private void initWorkType() {
        //获取数据源
        for (IdNameBean bean : MetaDataManager.getInstance(this).getJob_types1()) {
            typeData.add(bean);
        }

        //获取工作分类回显
        if (informationBean.types_v2 != null && informationBean.types_v2.size() > 0) {
            for (IdNameBean bean : typeData) {
                bean.choice = informationBean.types_v2.contains(bean.getId());
            }
        }

        adapter_type = new IntentionSettingAdapter(this, typeData);
        myGridView.setAdapter(adapter_type);
    }

    private void initDistance() {
        // With no saved address, no button is highlighted and distanceTime stays 0.
        if (informationBean == null || informationBean.plan_addresses == null || informationBean.plan_addresses.size() < 1) {
            checkNo();
            return;
        }
        // Only the first address's scope is read, because onEdit writes the same scope to all of
        // them. Any value other than 0, 30, 60, 90 or -1, such as 45, falls to default and clears
        // the choice.
        switch (informationBean.plan_addresses.get(0).scope) {
            case 0:
                checkNo();
                break;
            case 30:
                checkTime30();
                break;
            case 60:
                checkTime60();
                break;
            case 90:
                checkTime90();
                break;
            case -1:
                checkNoTime();
                break;
            default:
                checkNo();
                break;
        }

    }

    private void checkNo() {
        // Clears all four buttons and resets distanceTime to 0, so save fails until a range is
        // picked.
        distanceTime = 0;
        btnTime30.setBackgroundResource(R.drawable.shape_corner);
        btnTime30.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime60.setBackgroundResource(R.drawable.shape_corner);
        btnTime60.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime90.setBackgroundResource(R.drawable.shape_corner);
        btnTime90.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnNoTime.setBackgroundResource(R.drawable.shape_corner);
        btnNoTime.setTextColor(getResources().getColor(R.color.Text7D7D));
    }

    private void checkTime30() {
        // Each check method sets distanceTime, highlights its own button and resets the other
        // three, so at most one button looks selected.
        distanceTime = 30;
        btnTime30.setBackgroundResource(R.drawable.shape_corner_red);
        btnTime30.setTextColor(getResources().getColor(R.color.fffff_color));
        btnTime60.setBackgroundResource(R.drawable.shape_corner);
        btnTime60.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime90.setBackgroundResource(R.drawable.shape_corner);
        btnTime90.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnNoTime.setBackgroundResource(R.drawable.shape_corner);
        btnNoTime.setTextColor(getResources().getColor(R.color.Text7D7D));
    }

    private void checkTime60() {
        distanceTime = 60;
        btnTime30.setBackgroundResource(R.drawable.shape_corner);
        btnTime30.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime60.setBackgroundResource(R.drawable.shape_corner_red);
        btnTime60.setTextColor(getResources().getColor(R.color.fffff_color));
        btnTime90.setBackgroundResource(R.drawable.shape_corner);
        btnTime90.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnNoTime.setBackgroundResource(R.drawable.shape_corner);
        btnNoTime.setTextColor(getResources().getColor(R.color.Text7D7D));
    }

    private void checkTime90() {
        distanceTime = 90;
        btnTime30.setBackgroundResource(R.drawable.shape_corner);
        btnTime30.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime60.setBackgroundResource(R.drawable.shape_corner);
        btnTime60.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime90.setBackgroundResource(R.drawable.shape_corner_red);
        btnTime90.setTextColor(getResources().getColor(R.color.fffff_color));
        btnNoTime.setBackgroundResource(R.drawable.shape_corner);
        btnNoTime.setTextColor(getResources().getColor(R.color.Text7D7D));
    }

    private void checkNoTime() {
        distanceTime = -1;
        btnTime30.setBackgroundResource(R.drawable.shape_corner);
        btnTime30.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime60.setBackgroundResource(R.drawable.shape_corner);
        btnTime60.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnTime90.setBackgroundResource(R.drawable.shape_corner);
        btnTime90.setTextColor(getResources().getColor(R.color.Text7D7D));
        btnNoTime.setBackgroundResource(R.drawable.shape_corner_red);
        btnNoTime.setTextColor(getResources().getColor(R.color.fffff_color));
    }

    @OnClick({R.id.btn_time30, R.id.btn_time60, R.id.btn_time90, R.id.btn_no_time, R.id.btn_addadress, R.id.btn_addtime, R.id.btn_qiuaddadress})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_time30://30分钟
                checkTime30();
                break;
            case R.id.btn_time60://60分钟
                checkTime60();
                break;
            case R.id.btn_time90://90分钟
                checkTime90();
                break;
            case R.id.btn_no_time://不限时长
                checkNoTime();
                break;
            case R.id.btn_addadress://添加求职地址
                // Request codes 100 and 101 tell the two results apart in onActivityResult.
                startActivityForResult(new Intent(this, GaoDeMapActivity.class), 100);
                break;
            case R.id.btn_addtime://添加求职时间
                startActivityForResult(new Intent(this, PerfectDataActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 200 or 100 are accepted, and any other result is ignored. The request
        // code then picks which list gets the new entry.
        if (resultCode == 200 || resultCode == 100) {
            switch (requestCode) {
                case 100:
                    // CityValue turns the returned intent into one AddressInfo.
                    AddressInfo info = CityValue.getCityValue(data);
                    firstData.add(info);
                    firstAdapter.notifyDataSetChanged();
                    break;
                case 101:
                    // The time slot comes back as a serializable extra under the key
                    // "MvpTimeBean".
                    MvpTimeBean mvpTimeBean = (MvpTimeBean) data.getSerializableExtra("MvpTimeBean");
                    secondData.add(mvpTimeBean);
                    secondAdapter.notifyDataSetChanged();
                    break;
            }
            pull();
        }
    }

    @Override
    public void delete(int type, int zhichi) {
        switch (type) {
            case 1:
                firstData.remove(zhichi);
                firstAdapter.notifyDataSetChanged();
                break;
            case 2:
                secondData.remove(zhichi);
                secondAdapter.notifyDataSetChanged();
                break;
        }
        pull();
    }

    @Override
    public void pull() {
        // Only the address add button is toggled. For example, 3 addresses hide it and 2 show it
        // again.
        if (firstData != null && firstData.size() >= 3) {
            btn_addadress.setVisibility(View.GONE);
        } else {
            btn_addadress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // Collects the ids of the chosen work types in grid order. No chosen type gives an empty
        // list, which is still saved.
        ArrayList<Integer> typesId = new ArrayList<>();
        for (IdNameBean iden : typeData) {
            if (iden.choice) {
                typesId.add(iden.getId());
            }
        }
        //非空
        if (firstData == null || firstData.size() == 0) {
            ToastUtil.show(this, "请选择常用位置");
        } else if (distanceTime == 0) {
            ToastUtil.show(this, "请填写可接受路程");
        } else if (secondData == null || secondData.size() == 0) {
            ToastUtil.show(this, "请选择工作时段");
        } else {
            //所有地址使用同一可接受路程
            Iterator<AddressInfo> iterator = firstData.iterator();
            while (iterator.hasNext()) {
                iterator.next().scope = distanceTime;
            }
            // The bean's lists are replaced by the screen's lists before the commit. The commit
            // reports back through success or error.
            informationBean.plan_addresses = firstData;
            informationBean.plan_times = secondData;
            informationBean.addresses = thirdData;
            informationBean.types_v2 = typesId;
            userInfoMvpImp.commitUserMvp(informationBean, null);
        }
    }

    @Override
    public void success(String msg) {
        // A successful commit shows a toast and closes the screen.
        toast("设置成功");
        finish();
    }

    @Override
    public void error(String msg) {

    }

}
