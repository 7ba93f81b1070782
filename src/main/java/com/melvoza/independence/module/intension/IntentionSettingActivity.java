/*
 * Screen where a job seeker sets job intentions (wanted job types, addresses and a weekly
 * free-time table) and submits them. onCreate sets up views and adapters in init, which also
 * requests the job-type list that arrives back through getdata. lodData separately fetches the
 * saved intention and applies it through setView. Because the two loads finish independently,
 * savedBean is kept so that the type list can be re-marked whichever response arrives last.
 * Addresses are added from the map screen through onActivityResult and removed through the
 * adapter's delete callback; commit gathers the current state and posts it.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.jobWanted.JobWantUpdateBean;
import com.melvoza.independence.mode.jobWanted.JobWantedBean;
import com.melvoza.independence.mode.jobWanted.JobWantedRq;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.MySharedPreferences;
import com.melvoza.independence.view.TableView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class IntentionSettingActivity extends TitleBackActivity implements Intention, TitleBackActivity.TopViewCallBack,
		View.OnClickListener ,IntertionListener {
	/**
	 * Free-time grid: its value is put into the submitted bean, and the reset button clears it.
	 */
	TableView tableView; // 时间表
	private MyListView gridView_address;// 意向地址
	private MyGridView gridView_type;
	private IntentionAddressAdapter adapter_address;// 适配器
	private IntentionSettingAdapter adapter_type;// 适配器
	private IntentionSettingImp intentionSettingImp;

	Http2request request;

	/**
	 * 意向地址 集合
	 */
	private ArrayList<AddressInfo> dataAddress = new ArrayList<AddressInfo>();
	/**
	 * Job types shown in the grid; each entry's choice flag is flipped by taps and read by commit.
	 */
	private ArrayList<IdNameBean> dataType = new ArrayList<IdNameBean>();

	JobWantUpdateBean bean;

	private JobWantedBean savedBean;// 已保存的意向

	TextView view_null;// 空页面
	TextView btn_address;// 添加地址按钮
	/**
	 * City id read once in onCreate and used for the type load, the saved-intention load and the
	 * submit.
	 */
	private int cityID;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityintentionsetting);
		request = new Http2request(this);
		// Must be set before init, because init passes cityID to the job-type request.
		cityID = GetAddressInfo.getCityshi(this);
		init();
		// init must run first because setView needs the adapters and views. Job types and saved
		// intention load separately. setView can only mark types already in dataType, and a later
		// getdata with action 2 rebuilds the list and marks the saved types again.
		lodData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setTopCallBack(this);// 设置点击监听
	}

	private void lodData() {

		JobWantedRq rq = new JobWantedRq();
		// The query is scoped to the stored resume's id and to the current city.
		rq.setResume_id(ResumeBean.getResume(this).getId());
		rq.setCity_id(cityID);
		request.myJobWanted(rq, new Http2Interface() {
			@Override
			public void ok(String result) {
				HttpJsonBean httpJsonBean = new HttpJsonBean<>(
						result, JobWantedBean.class);

				JobWantedBean bean = (JobWantedBean) httpJsonBean.getBean();
				setView(bean);
			}
		});
	}

	private void setView(JobWantedBean bean) {
		savedBean = bean;

		// Every saved type id is compared with every loaded id, and matches are ticked; this only
		// sets choice flags, never clears them.
		for (int i = 0; i < bean.getTypes().size(); i++) {
			for (int j = 0; j < dataType.size(); j++) {
				if(bean.getTypes().get(i).getJob_type_id() == dataType.get(j).id){
					dataType.get(j).choice = true;
				}
			}
		}
		adapter_type.notifyDataSetChanged();
		// Saved addresses are appended to whatever dataAddress already holds; the empty view shown
		// here is hidden later by pull once the adapter draws rows.
		if (bean.getAddresses().size() != 0) {
			for (AddressInfo item : bean.getAddresses()) {
				dataAddress.add(item);
				adapter_address.notifyDataSetChanged();
			}
		} else {
			view_null.setVisibility(View.VISIBLE);
		}
		tableView.setValue(bean.getFree());
	}


	/**
	 * Same matching as setView, used when the type list arrives after savedBean; callers must
	 * check that savedBean is not null first.
	 */
	private void markSavedTypes() {
		for (int i = 0; i < savedBean.getTypes().size(); i++) {
			for (int j = 0; j < dataType.size(); j++) {
				if(savedBean.getTypes().get(i).getJob_type_id() == dataType.get(j).id){
					dataType.get(j).choice = true;
				}
			}
		}
		adapter_type.notifyDataSetChanged();
	}

	private void init() {
		// 标题部分
		setTitle("求职者意向设置");
		setEditTitle("重置");
		view_null = (TextView) findViewById(R.id.view_null);
		btn_address = (TextView) findViewById(R.id.tv_add);
		btn_address.setOnClickListener(this);
		tableView = (TableView) findViewById(R.id.table_view);
		tableView.isClick=true;
		gridView_address = (MyListView) findViewById(R.id.view_address);
		gridView_type = (MyGridView) findViewById(R.id.view_type);
		// The activity is the listener, so pull and delete below are driven by the address
		// adapter.
		adapter_address = new IntentionAddressAdapter(this, dataAddress, this);
		gridView_address.setAdapter(adapter_address);
		adapter_address.notifyDataSetChanged();
		adapter_type = new IntentionSettingAdapter(this, dataType);
		gridView_type.setAdapter(adapter_type);
		adapter_type.notifyDataSetChanged();
		gridView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				VdsAgent.onItemClick(this, adapterView, view, i, l);
				// A tap only flips the flag locally; nothing is sent until commit.
				dataType.get(i).choice = !dataType.get(i).choice;
				adapter_type.notifyDataSetChanged();
			}
		});
		intentionSettingImp = new IntentionSettingImp(this, this);
		// 获取职位类型数据
		intentionSettingImp.getdata(this, 2, cityID);

	}

	@Override
	public void getdata(ArrayList<IdNameBean> bean, int action) {
		// Only action 2 is handled; any other code is ignored.
		switch (action) {
			case 2:

				// Rebuilding drops any choice marks already set, then marks the saved types again.
				// New entries start with isSelect false.
				if (dataType.size() != 0) {
					dataType.clear();
				}
				for (IdNameBean item : bean) {
					BaseSelectIdNameBean baseSelectIdNameBean = new BaseSelectIdNameBean();
					baseSelectIdNameBean.isSelect = false;
					baseSelectIdNameBean.id = item.getId();
					baseSelectIdNameBean.name = item.getName();
					dataType.add(baseSelectIdNameBean);
					adapter_type.notifyDataSetChanged();
				}
				if (savedBean != null) {
					markSavedTypes();
				}
				break;
		}
	}

	public void commit(View view) {
		// A new bean is built on every submit, and regions are always sent as an empty list.
		bean  = new JobWantUpdateBean();
		bean.setCity_id(cityID);
		bean.setFree(tableView.getValue());
		ArrayList<Integer> types= new ArrayList<>();
		for (int i = 0; i < dataType.size(); i++) {
			if(dataType.get(i).choice){
				types.add(dataType.get(i).getId());
			}
		}
		bean.setTypes(types);
		ArrayList<Integer> regions = new ArrayList<>();
		bean.setRegions(regions);
		ArrayList<AddressInfo> addresses = new ArrayList<>();
		// The bean gets a new list holding the same AddressInfo objects as dataAddress.
		for (AddressInfo addressInfo : dataAddress) {
			addresses.add(addressInfo);
		}
		bean.setAddresses(addresses);
		request.commitJobWanted(bean, new Http2Interface() {
			@Override
			public void ok(String result) {
				// The flag is written true only when nothing was set: no addresses, no types and
				// all three free-time values zero. For example, a single morning slot and nothing
				// else writes false.
				if(bean.getAddresses().size()==0&&
						bean.getFree().getEvening()==0&&
						bean.getFree().getAfternoon()==0&&
						bean.getFree().getMorning()==0&& bean.getTypes().size()==0){
					MySharedPreferences.WritBoolean("isperfect","isperfect",true);
				}else{
					MySharedPreferences.WritBoolean("isperfect","isperfect",false);
				}
				// Asks PersonCenterFragmentImp to reload the intention settings, then confirms and
				// closes the screen.
				PersonCenterFragmentImp.loadIntentionSetting(IntentionSettingActivity.this,null);
				Toast toast = Toast.makeText(IntentionSettingActivity.this, "设置成功", Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);
				finish();

			}

			@Override
			public void error(Context context, int errorCode, String msg) {
				Toast toast = Toast.makeText(IntentionSettingActivity.this, msg, Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);

			}
		});
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onEdit() {
		dataAddress.clear();
		view_null.setVisibility(View.VISIBLE);
		adapter_address.notifyDataSetChanged();
		for (int i = 0; i < dataType.size(); i++) {
			dataType.get(i).choice = false;
			adapter_type.notifyDataSetChanged();
		}
		tableView.clean();
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.tv_add:
				// Opens the map picker with request code 101; onActivityResult accepts only that
				// code paired with result 100.
				startActivityForResult(new Intent(this, GaoDeMapActivity.class), 101);
				break;
		}
	}

	@Override
	public void pull() {
		// Called by the address adapter on each row bind, keeping the empty-state text in step
		// with the list.
		if (dataAddress.size() == 0) {
			view_null.setVisibility(View.VISIBLE);
		} else {
			view_null.setVisibility(View.GONE);
		}
	}

	@Override
	public void delete(int postion) {
		// postion comes from the row's click listener, captured when that row was last bound.
		dataAddress.remove(postion);
		if (dataAddress.size() == 0) {
			view_null.setVisibility(View.VISIBLE);
		} else {
			view_null.setVisibility(View.GONE);
		}
		adapter_address.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 100 for request 101 adds an address; any other result adds nothing.
		if (requestCode == 101 && resultCode == 100) {
			AddressInfo addressInfo = CityValue.getCityValue(data);
			dataAddress.add(addressInfo);
			// The empty view is not hidden here directly; the redraw calls getView, whose pull
			// hides it.
			adapter_address.notifyDataSetChanged();
		}
	}
}
