/*
 * Lets the user edit the list of addresses in a FairResumeBean received as the "bean" extra. Each
 * bean address is copied into an AddressInfo in firstData, which is the list the adapter displays.
 * New addresses come back from GaoDeMapActivity under request code 100, and the add button is
 * hidden once three entries exist. On confirm, firstData is copied back into the bean's address
 * list and the bean is returned with result code 9001. initView must run before initData, because
 * initData may call toInfo, which notifies the adapter that initView creates.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mvp.adadpter.information.PerfectFirstAdapter;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class EditFairAddressActivity extends TitleBackActivity implements
        View.OnClickListener, PerfectDataImp.PerfectSecondPersenter {
    TextView btn_addadress;
    private FairResumeBean fairResumeBean;
    private PerfectFirstAdapter firstAdapter;
    private MyListView myListView1;

    /**
     * Created with the field so the adapter built in initView shares this same instance; toInfo
     * clears and refills it rather than replacing it, so the adapter keeps pointing at the live
     * list.
     */
    private ArrayList<AddressInfo> firstData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_edit_address);
        setTitle("常用位置");

        setEditTitle("确定", Color.parseColor("#ff473d"));
        setTopCallBack(new TopViewCallBack(){
            @Override
            public void onBack() {
                finish();
            }
            @Override
            public void onEdit() {
               editOk();
            }
        });
        // Order matters: initData can reach toInfo, which calls firstAdapter.notifyDataSetChanged,
        // and firstAdapter is only assigned in initView.
        initView();
        initData();
    }
    private void initData(){
        // Without a bean there is nothing to edit or return, so the screen closes at once.
        fairResumeBean = (FairResumeBean) getIntent().getSerializableExtra("bean");
        if(fairResumeBean==null){
            finish();
            return;
        }
        // A null list is replaced with an empty one so the size check below and the clear/add in
        // editOk have a list to work on.
        if (fairResumeBean.getAddresses()==null){
            ArrayList<FairResumeBean.AddressesBean> list = new ArrayList<>();
            fairResumeBean.setAddresses(list);
        }

        // With no saved addresses the map picker opens straight away, and its result arrives in
        // onActivityResult under request code 100.
        if (fairResumeBean.getAddresses().size() == 0){
            startActivityForResult(new Intent(this, GaoDeMapActivity.class), 100);
        }else{
            toInfo(fairResumeBean.getAddresses());
        }
    }

    /**
     * Copies id, city, region, address text and coordinates of each bean entry into a new
     * AddressInfo; clearing first means a second call replaces the rows instead of duplicating
     * them.
     */
    public void toInfo(List<FairResumeBean.AddressesBean> mData){
        firstData.clear();
        for (int i = 0; i < mData.size(); i++) {
            FairResumeBean.AddressesBean dataBean = mData.get(i);
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.id = dataBean.getId();
            addressInfo.city_id = dataBean.getCity_id();
            addressInfo.region_id = dataBean.getRegion_id();
            addressInfo.address = dataBean.getAddress();
            addressInfo.latitude = dataBean.getLatitude();
            addressInfo.longitude = dataBean.getLongitude();
            firstData.add(addressInfo);
        }
        firstAdapter.notifyDataSetChanged();
    }
    private void initView() {
        btn_addadress = findViewById(R.id.btn_addadress);
        btn_addadress.setOnClickListener(this);
        myListView1 = findViewById(R.id.mylistview1);
        // The adapter gets this activity both as context and as the PerfectSecondPersenter
        // implementation.
        firstAdapter = new PerfectFirstAdapter(this, firstData, this);
        myListView1.setAdapter(firstAdapter);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the view id is handled.
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.btn_addadress:
                startActivityForResult(new Intent(this, GaoDeMapActivity.class), 100);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 200 and 100 are acted on; any other result, such as a cancelled
        // picker, leaves the list unchanged. pull then runs for every accepted result, so adding a
        // third address (size 3) hides the add button.
        if (resultCode == 200 || resultCode == 100) {
            switch (requestCode) {
                case 100:
                    // CityValue builds the AddressInfo from the returned intent, and it is
                    // appended after the existing entries.
                    AddressInfo addressInfo = CityValue.getCityValue(data);
                    firstData.add(addressInfo);
                    firstAdapter.notifyDataSetChanged();
                    break;
            }
            pull();
        }
    }
    /**
     * Only the second argument is used, as the index into firstData; p is ignored here.
     */
    @Override
    public void delete(int p, int datas) {
        firstData.remove(datas);
        firstAdapter.notifyDataSetChanged();
    }

    @Override
    public void pull() {
        // The button shows for 0, 1 or 2 addresses and is gone at 3 or more, which caps additions
        // through this button at three.
        if (firstData == null || firstData.size() < 3) {
            btn_addadress.setVisibility(View.VISIBLE);
        } else {
            btn_addadress.setVisibility(View.GONE);
        }
    }
    /**
     * The bean's old entries are cleared first, so deletions made on screen are carried over; the
     * id is copied as well, so entries loaded from the bean keep their original ids.
     */
    private void editOk() {
        fairResumeBean.getAddresses().clear();
        for (int i = 0; i < firstData.size(); i++) {
            FairResumeBean.AddressesBean address = new FairResumeBean.AddressesBean();
            AddressInfo addressInfo1 = firstData.get(i);
            address.setId(addressInfo1.id);
            address.setCity_id(addressInfo1.getCity_id());
            address.setRegion_id(addressInfo1.getRegion_id());
            address.setAddress(addressInfo1.getAddress());
            address.setLatitude(addressInfo1.latitude);
            address.setLongitude(addressInfo1.longitude);
            fairResumeBean.getAddresses().add(address);
        }
        // Hands the edited bean back under the same "bean" key it arrived with.
        setResult(9001,new Intent().putExtra("bean",fairResumeBean));
        finish();

    }
}
