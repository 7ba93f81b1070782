/*
 * Edits the list of part-time experience entries in a FairResumeBean received as the "bean" intent
 * extra. Metadata is flattened into a three-level picker of job type, sub type and duration. Each
 * pick appends a new ExperienceBean to the list that the adapter shows. The adapter calls back
 * delete and pull, and pull hides the add button once five entries exist. The top-right confirm
 * returns the bean with result code 9001, while back closes without a result.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.adadpter.information.PerfectThirdAdapter;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class EditExperienceActivity extends TitleBackActivity implements View.OnClickListener, PerfectDataImp.PerfectSecondPersenter {
	private MyListView myListView;
	PerfectThirdAdapter adapter;
	private TextView btn_addtime;
	private LinearLayout linearLayoutbg;
	private OptionsPickerView pwOptions;
	FairResumeBean fairResumeBean=new FairResumeBean();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_experience);
		if(getIntent()!=null){
			fairResumeBean = (FairResumeBean) getIntent().getSerializableExtra("bean");
		}
		if(fairResumeBean.getExperience()==null){
			fairResumeBean.setExperience(new ArrayList<ExperienceBean>());
		}
		// The picker lists must be built before initView hands them to the picker.
		initJsonDatas();
		initView();
		setBack();
		setTitle("兼职经验");
		setEditTitle("确定",Color.parseColor("#ff473d"));
		setTopCallBack(new TopViewCallBack() {
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onEdit() {
				setResult(9001,new Intent().putExtra("bean",fairResumeBean));
				finish();
			}
		});
	}
	private void initView() {
		linearLayoutbg= (LinearLayout) findViewById(R.id.line_dividing);
		btn_addtime= (TextView) findViewById(R.id.btn_addtime);
		btn_addtime.setOnClickListener(this);
		myListView= (MyListView) findViewById(R.id.mylistview);

		// The adapter is given the bean's own experience list, so adding to or removing from that
		// list and then calling notifyDataSetChanged is enough to refresh the rows.
		adapter = new PerfectThirdAdapter(this,fairResumeBean.getExperience(),this);
		myListView.setAdapter(adapter);
		pwOptions=new OptionsPickerView(this);
		pwOptions.setTitle("兼职经验");
		//三级联动效果
		pwOptions.setPicker(options1JsonBean, options2Bean,options3Bean,true);
		pwOptions.setCyclic(false, false, false);
		//设置默认选中的三级项目
		pwOptions.setSelectOptions(0, 0, 0);
		pwOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Copies the id and name from each of the three levels at the chosen indices. For
				// example, (1, 0, 2) reads type 1, that type's first sub type, and that sub type's
				// third duration.
				ExperienceBean bean=new ExperienceBean();
				bean.job_type_id=options1JsonBean.get(options1).id;
				bean.job_type_name=options1JsonBean.get(options1).name;
				bean.sub_type_id=options2Bean.get(options1).get(option2).id;
				bean.sub_type_name=options2Bean.get(options1).get(option2).name;
				bean.duration_id=options3Bean.get(options1).get(option2).get(options3).id;
				bean.duration_name=options3Bean.get(options1).get(option2).get(options3).name;
				fairResumeBean.getExperience().add(bean);
				adapter.notifyDataSetChanged();
				// Re-evaluates the add button after the list grows, so the fifth entry hides it.
				pull();
			}
		});
	}
	/**
	 * These three lists are indexed in parallel. options2Bean.get(i) holds the sub types of type
	 * i, and options3Bean.get(i).get(j) holds the durations of that type's sub type j.
	 */
	private ArrayList<IdNameBean> options1JsonBean=new ArrayList<>();
	private ArrayList<ArrayList<IdNameBean>> options2Bean=new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<IdNameBean> > > options3Bean=new ArrayList<>();

	private void initJsonDatas() {

		List<MetaBean.JobTypesV2Bean> jobTypesV2Beans = MetaDataManager.getInstance(this).getJob_types_v2();
		for(MetaBean.JobTypesV2Bean jobTypesV2Bean :jobTypesV2Beans){
			IdNameBean jtg=new IdNameBean();
			jtg.setId(jobTypesV2Bean.id);
			jtg.setName(jobTypesV2Bean.name);
			options1JsonBean.add(jtg);
			addJsonData(jobTypesV2Bean);
		}
	}
	/**
	 * Appends exactly one entry to options2Bean and one to options3Bean per call, which keeps
	 * their indices aligned with options1JsonBean.
	 */
	private void addJsonData(MetaBean.JobTypesV2Bean jobTypesV2Bean) {
		ArrayList<IdNameBean> options2Item=new ArrayList<>();
			List<MetaBean.JobTypesV2Bean.SubTypesBean> list=jobTypesV2Bean.getSub_types();
		ArrayList<ArrayList<IdNameBean>> options3Item=new ArrayList<>();
		for(MetaBean.JobTypesV2Bean.SubTypesBean subTypesBean:list){
			IdNameBean itg=new IdNameBean();
			itg.setId(subTypesBean.id);
			itg.setName(subTypesBean.name);
			options2Item.add(itg);
			ArrayList<IdNameBean> options3Item1=new ArrayList<>();
			for(IdNameBean idNameBean:subTypesBean.getDurations()){
				IdNameBean inbean=new IdNameBean();
				inbean.setId(idNameBean.id);
				inbean.setName(idNameBean.name);
				options3Item1.add(inbean);
			}
			options3Item.add(options3Item1);
		}
		options2Bean.add(options2Item);
		options3Bean.add(options3Item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.btn_addtime:
				disskey(v);
				 pwOptions.show();
				break;
		}
	}

	@Override
	public void delete(int groupPosition, int position) {
		fairResumeBean.getExperience().remove(position);
		adapter.notifyDataSetChanged();
		pull();
	}

	@Override
	public void pull() {
		if(fairResumeBean.getExperience()==null||fairResumeBean.getExperience().size()==0){
			btn_addtime.setVisibility(View.VISIBLE);
			return;
		}
		if(fairResumeBean.getExperience().size()>=5){
			btn_addtime.setVisibility(View.GONE);
		}else {
			btn_addtime.setVisibility(View.VISIBLE);
		}
	}
}
