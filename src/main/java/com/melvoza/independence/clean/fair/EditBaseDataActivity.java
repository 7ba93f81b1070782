/*
 * Lets the user edit the basic profile inside a FairResumeBean received as the "bean" intent
 * extra. The name is written back through a TextWatcher, and each other field opens a picker whose
 * selection updates both its TextView and the profile. Setup must run in the order initView,
 * setBean2View, initPicker, because the later steps use the views found by the first. Leaving by
 * the top-bar back or the hardware back key runs editOk. That check keeps the screen open until
 * every required field is set, then returns the bean with result code 9001.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.TimeUtils;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditBaseDataActivity extends TitleBackActivity implements View.OnClickListener, OnDateSetListener, TextWatcher {
	FairResumeBean fairResumeBean;

	TextView name_tv;
	TextView gender_tv;
	TextView birthday_tv;
	TextView height_tv;
	TextView weight_tv;
	TextView nation_tv;
	TextView native_place_tv;
	private TimePickerDialog mDialogYearMonth = null;
	OptionsPickerView genderPicker;
	OptionsPickerView heightOptions;
	OptionsPickerView weightOptions;
	OptionsPickerView nationOptions;
	OptionsPickerView nativePlaceOptions;


	private ArrayList<IdNameBean>genders;
	private ArrayList<IdNameBean> heightdata=new ArrayList<>();
	private ArrayList<IdNameBean> weightdata=new ArrayList<>();
	ArrayList<IdNameBean> nations;
	ArrayList<IdNameBean> pp;
	ArrayList<List<IdNameBean>> cc;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_base_data);
		// Without a bean there is nothing to edit, so the activity closes at once. A missing
		// profile is replaced with an empty one so later getProfile() calls can assume it exists.
		fairResumeBean= (FairResumeBean) getIntent().getSerializableExtra("bean");
		if(fairResumeBean==null){
			finish();
			return;
		}
		if(fairResumeBean.getProfile()==null){
			fairResumeBean.setProfile(new FairResumeBean.ProfileBean());
		}
		setTitle("基本资料");
		initView();
		setBean2View();
		initPicker();
		// Back from the title bar goes through the same validation as the hardware back key, so
		// neither path can return an incomplete profile.
		setTopCallBack(new TopViewCallBack() {
			@Override
			public void onBack() {
				editOk();
			}

			@Override
			public void onEdit() {

			}
		});
	}

	/**
	 * The name listener is already attached by initView, so setting name_tv here also runs
	 * afterTextChanged and writes the same name back into the profile.
	 */
	private void setBean2View() {
		FairResumeBean.ProfileBean profileBean=fairResumeBean.getProfile();
		name_tv.setText(profileBean.getName());
		gender_tv.setText(idByMetaString(profileBean.getGender_id(),
				MetaDataManager.getInstance(this).getGenders()));
		// The profile stores the birthday in seconds, so it is widened to milliseconds for Date.
		// An unset value of 0 still renders a date near the epoch rather than a blank field.
		birthday_tv.setText(TimeUtils.date2String(new Date(profileBean.getBirthday()*1000L),new SimpleDateFormat("yyyy-MM-dd")));
		// An unset height or weight of 0 shows as "0cm" or "0kg", but editOk still treats it as
		// missing.
		height_tv.setText(profileBean.getHeight()+"cm");
		weight_tv.setText(profileBean.getWeight()+"kg");
		nation_tv.setText(idByMetaString(profileBean.getNation_id(),
				MetaDataManager.getInstance(this).getNations()));
		native_place_tv.setText(profileBean.getNative_place());
	}
	/**
	 * Builds every picker once. Each selection listener turns the chosen index into a TextView
	 * label and a profile value.
	 */
	private void initPicker(){
		mDialogYearMonth = new TimePickerDialog.Builder()
				.setTitleStringId("出生年月")
				.setMaxMillseconds( TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
				.setCurrentMillseconds( TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
				.setMinMillseconds( TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
				.setCyclic(false)
				.setType(Type.YEAR_MONTH_DAY)
				.setWheelItemTextSize(14)
				.setThemeColor(getResources().getColor(R.color.bs_red_text))
				.setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
				.setCallBack(this)
				.build();
		genderPicker=new OptionsPickerView(this);
		genders = (ArrayList<IdNameBean>) MetaDataManager.getInstance(this).getGenders();
		genderPicker.setPicker(genders);
		genderPicker.setCyclic(false);
		genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				gender_tv.setText(genders.get(options1).getName());
				fairResumeBean.getProfile().setGender_id(genders.get(options1).getId());
			}
		});
		heightOptions=new OptionsPickerView(this);
		heightOptions.setTitle("身高");
		heightOptions.setPicker(heightdata);
		heightOptions.setCyclic(false,false,false);
		addHeight();
		// The list is filled just above, so size/2 gives the middle entry: 111 heights give index
		// 55, which is 195cm.
		heightOptions.setSelectOptions(heightdata.size()/2);
		heightOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				height_tv.setText(heightdata.get(options1).getName());
				// The option id equals the value in centimetres, so index 0 stores 140.
				fairResumeBean.getProfile().setHeight(heightdata.get(options1).id);
			}
		});
		weightOptions=new OptionsPickerView(this);
		weightOptions.setTitle("体重");
		weightOptions.setPicker(weightdata);
		weightOptions.setCyclic(false,false,false);
		addWeight();
		// There are 121 weights (30..150), so index 60 is preselected, which is 90kg.
		weightOptions.setSelectOptions(weightdata.size()/2);
		weightOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				weight_tv.setText(weightdata.get(options1).getName());
				fairResumeBean.getProfile().setWeight(weightdata.get(options1).id);
			}
		});
		nationOptions=new OptionsPickerView(this);
		nationOptions.setTitle("民族");
		nations= (ArrayList<IdNameBean>) MetaDataManager.getInstance(this).getNations();
		nationOptions.setPicker(nations);
		nationOptions.setCyclic(false,false,false);
		nationOptions.setSelectOptions(nations.size()/2);
		nationOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				nation_tv.setText(nations.get(options1).getName());
				fairResumeBean.getProfile().setNation_id(nations.get(options1).id);
			}
		});
		nativePlaceOptions=new OptionsPickerView(this);
		nativePlaceOptions.setTitle("籍贯");
		initNative();
		nativePlaceOptions.setPicker(pp,cc,true);
		nativePlaceOptions.setCyclic(false,false,false);
		nativePlaceOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The stored native place is the province name and city name joined with no
				// separator. The province and city ids are stored alongside it.
				String s=pp.get(options1).getName()+cc.get(options1).get(option2).getName();
				native_place_tv.setText(s);
				fairResumeBean.getProfile().setNative_place(s);
				fairResumeBean.getProfile().setProvince_id(pp.get(options1).getId());
				fairResumeBean.getProfile().setCity_id(cc.get(options1).get(option2).getId());
			}
		});
	}

	/**
	 * Builds two parallel lists: pp holds one entry per province, and cc at the same index holds
	 * that province's city list. This lets the picker's first index pick a province and its second
	 * index pick a city.
	 */
	private void initNative() {
		List<MetaBean.ProvinceCitysBean> lp=MetaDataManager.getInstance(this).getProvince_citys();
		pp=new ArrayList<>();
		cc=new ArrayList<>();
		for (int i = 0; i <lp.size() ; i++) {
			IdNameBean np=new IdNameBean();
			np.setId(lp.get(i).getProvince_id());
			np.setName(lp.get(i).getProvince_name());
			pp.add(np);
			List<IdNameBean> lc=lp.get(i).getCitys();
			cc.add(lc);
		}


	}

	/**
	 * Fills ids 30..150 inclusive, so each id is the weight in kg and its label adds the unit.
	 */
	private void addWeight(){
		for (int i = 30; i <=150 ; i++) {
			IdNameBean o=new IdNameBean();
			o.setId(i);
			o.setName(i+"kg");
			weightdata.add(o);
		}
	}
	/**
	 * Fills ids 140..250 inclusive, so each id is the height in cm.
	 */
	private void addHeight(){
		for (int i = 140; i <=250 ; i++) {
			IdNameBean o=new IdNameBean();
			o.setId(i);
			o.setName(i+"cm");
			heightdata.add(o);
		}
	}

	/**
	 * Name uses a text listener while every other field uses a click listener, because only the
	 * name is typed rather than picked.
	 */
	private void initView(){
		name_tv= (TextView) findViewById(R.id.name_tv);
		name_tv.addTextChangedListener(this);
		gender_tv= (TextView) findViewById(R.id.gender_tv);
		gender_tv.setOnClickListener(this);
		birthday_tv= (TextView) findViewById(R.id.birthday_tv);
		birthday_tv.setOnClickListener(this);
		height_tv= (TextView) findViewById(R.id.height_tv);
		height_tv.setOnClickListener(this);
		weight_tv= (TextView) findViewById(R.id.weight_tv);
		weight_tv.setOnClickListener(this);
		nation_tv= (TextView) findViewById(R.id.nation_tv);
		nation_tv.setOnClickListener(this);
		native_place_tv= (TextView) findViewById(R.id.native_place_tv);
		native_place_tv.setOnClickListener(this);
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before dispatching on the view id.
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.gender_tv:
				genderPicker.show();
				break;
			case R.id.birthday_tv:
				FragmentManager supportFragmentManager=getSupportFragmentManager();
				mDialogYearMonth.show(supportFragmentManager,"year_month_day");
				// The dialog fragment is shown normally and then also reported to the agent under
				// the same tag.
				VdsAgent.showDialogFragment(mDialogYearMonth,supportFragmentManager,"year_month_day");
				break;
			case R.id.height_tv:
				heightOptions.show();
				break;
			case R.id.weight_tv:
				weightOptions.show();
				break;
			case R.id.nation_tv:
				nationOptions.show();
				break;
			case R.id.native_place_tv:
				nativePlaceOptions.show();
				break;
		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// Only the birthday dialog registers this callback. The result is divided back to seconds,
		// the inverse of the conversion in setBean2View.
		if(timePickerView==mDialogYearMonth){
			birthday_tv.setText(TimeUtils.date2String(new Date(millseconds),new SimpleDateFormat("yyyy-MM-dd")));
			fairResumeBean.getProfile().setBirthday(millseconds/1000);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fairResumeBean.getProfile().setName(s.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the activity open when validation fails. On success, editOk
		// itself finishes the activity.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			editOk();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first problem with a toast, so the user
	 * is told about one field at a time. Ids and numbers of 0 count as unset.
	 */
	private void editOk() {
		FairResumeBean.ProfileBean profileBean=fairResumeBean.getProfile();
		// Only plain spaces are stripped, so a name made only of spaces is rejected.
		if(profileBean.getName()==null||profileBean.getName().replace(" ","").equals("")){
			Toast toast=Toast.makeText(this,"请填写真实姓名",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getGender_id()==0){
			Toast toast=Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getBirthday()==0){
			Toast toast=Toast.makeText(this,"请选择出生日期",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getHeight()==0){
			Toast toast=Toast.makeText(this,"请选择身高",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getWeight()==0){
			Toast toast=Toast.makeText(this,"请选择体重",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getNative_place()==null||profileBean.getNative_place().equals("")){
			Toast toast=Toast.makeText(this,"请选择籍贯",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		if(profileBean.getNation_id()==0){
			Toast toast=Toast.makeText(this,"请选择民族",Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}

		// Result code 9001 with the "bean" extra is the same reply EditExperienceActivity gives.
		setResult(9001,new Intent().putExtra("bean",fairResumeBean));
		finish();
	}
}
