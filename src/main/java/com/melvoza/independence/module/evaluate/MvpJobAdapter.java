/*
 * Renders each MvpWorkBean as a job row, reusing row views through a Holder kept in the view's
 * tag. getView inflates a row and binds its Holder only when no recycled view is passed, then
 * setValue fills the row from the bean. Job type, salary unit and salary period ids become names
 * by searching the matching MetaDataManager lists. The shown name falls back to an empty string
 * when no entry matches.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MvpWorkBean;
import com.melvoza.independence.util.FloatUtil;

import java.util.List;

public class MvpJobAdapter extends AbstractAdapter<MvpWorkBean>{
	public MvpJobAdapter(Context context, List<MvpWorkBean> listData) {
		super(context, listData);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// A recycled row already carries its Holder in its tag, so the findViewById calls run once
		// per inflated row.
		if (convertView==null) {
			convertView=inflate(R.layout.mvp_jobs_item);
			holder=new Holder();
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.type=(TextView) convertView.findViewById(R.id.type);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.price=(TextView) convertView.findViewById(R.id.price);
			holder.danwei=(TextView) convertView.findViewById(R.id.danwei);
			holder.jiesuanfangshi=(TextView) convertView.findViewById(R.id.jiesuanfangshi);
			holder.address=(TextView) convertView.findViewById(R.id.address);
			holder.tag=(TextView) convertView.findViewById(R.id.tag);
			holder.btn1=(TextView) convertView.findViewById(R.id.btn2);
			holder.btn2=(TextView) convertView.findViewById(R.id.btn2);
			holder.icon=(ImageView) convertView.findViewById(R.id.icon);
			holder.lucheng=(TextView) convertView.findViewById(R.id.lucheng);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		// setValue sets each visible field on every call, because a recycled row still shows the
		// previous item's text.
		setValue(holder, listData.get(position));
		return convertView;
	}

	private void setValue(Holder holder, final MvpWorkBean bean) {
		holder.title.setText(bean.getTitle());
		holder.type.setText(getTypeName(bean.getSub_type_id_v2()));
		// A job_date_type of 1 shows a start-end range in MM.dd form, for example 03.01-03.15; any
		// other value shows the long-term recruitment label.
		if (bean.job_date_type==1) {
			holder.time.setText(TimeUtil.timestampToString(bean.getStart_at(), "MM.dd")+"-"
					+TimeUtil.timestampToString(bean.getEnd_at(), "MM.dd"));
		}else {
			holder.time.setText("长期招聘");
		}
		GlideShowLoad.showHead(bean.getExtra().getEnterprise_avatar(),80,80,holder.icon,context);
		holder.address.setText(bean.getExtra().getEnterprise_name());
		//工资和单位
		IdNameBean salary_unit=Finder.findFromList(MetaDataManager.getInstance(context).getSalary_units(), new Matcher<IdNameBean>() {
			@Override
			public boolean match(IdNameBean item) {
				return item.getId()==bean.getSalary_unit_id();
			}
		});
		// A null, empty or "0" salary string clears the price and shows the negotiable label
		// instead of a unit.
		if(FloatUtil.toFloat(bean.getSalary())==null || FloatUtil.toFloat(bean.getSalary()).equals("") || FloatUtil.toFloat(bean.getSalary()).equals("0")){
			holder.price.setText("");
			holder.danwei.setText("面议");
		}else{
			holder.price.setText(FloatUtil.toFloat(bean.getSalary()));
			// An unmatched salary_unit_id leaves the unit blank rather than failing.
			holder.danwei.setText(salary_unit!=null ? salary_unit.name : "");
		}

		IdNameBean salary_period=Finder.findFromList(MetaDataManager.getInstance(context).getSalary_periods(), new Matcher<IdNameBean>() {
			@Override
			public boolean match(IdNameBean item) {
				return item.getId()==bean.getSalary_period_id();
			}
		});
		holder.jiesuanfangshi.setText(salary_period!=null ? salary_period.getName() : "");
		String reum="简历匹配度"+bean.matching_score+"%";
		// HTML lets the match score be coloured apart from the recruit count. With score 80 and
		// need 5 it shows the match text with 80% in blue, a grey dot, then 招募5人.
		String tag1="<font color='#459bff'>"
				+reum
				+"</font>"
				+ "<font color='#4a4a4a'>"
				+"·"
				+"</font>"
				+ "招募"+bean.getNeed() + "人";
		holder.tag.setText(Html.fromHtml(tag1));
		// A sign_up_id of 0 gets the red grab-job button; any non-zero id gets the signed-up text
		// on a grey background.
		if (bean.getSign_up_id()==0) {
			holder.btn2.setText("抢工作");
			holder.btn2.setBackgroundResource(R.drawable.red_yuanjiao_shixing);
		}else {
			holder.btn2.setText("已报名");
			holder.btn2.setBackgroundResource(R.drawable.gary_yuanjiao_shixing);
		}
		holder.lucheng.setText("路程 "+TimeUtil.timeToString(bean.getExtra().getTravel_time()));
	}

	/**
	 * Linear search over job_types2 that returns an empty string rather than null when the id is
	 * unknown.
	 */
	private String getTypeName(final int type_id) {
		IdNameBean bean=Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), new Matcher<IdNameBean>(){
			@Override
			public boolean match(IdNameBean item) {
				return item.getId()==type_id;
			}
		});
		if (bean!=null) {
			return bean.getName();
		}
		return "";
	}
	
	/**
	 * Caches one row's child views so rebinding avoids repeated lookups; one instance per inflated
	 * row.
	 */
	class Holder{
		TextView title;
		TextView time;
		TextView jiesuanfangshi;
		TextView address;
		TextView price;
		TextView tag;
		TextView btn1;
		TextView btn2;
		TextView danwei;
		TextView lucheng;
		ImageView icon;
		TextView type;
	}
}
