/*
 * Shows a job's work dates as a calendar list. onCreate reads the intent extra "data" as a JSON
 * array of longs and passes it to DetailsPresenterImp.getList, which returns nested lists of
 * CalendarDay. Those lists go to JobCalendareAdapter in a vertical RecyclerView, and a text line
 * reports how many dates were parsed.
 */
package com.melvoza.independence.module.work.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.ui.adapter.home.JobCalendareAdapter;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;

import java.util.ArrayList;
import java.util.List;

public class WorkDayActivity extends TitleBackActivity {

	TextView text;
	RecyclerView recyclerView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String data = getIntent().getStringExtra("data");
		setContentView(R.layout.activity_work_day);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		List<Long> jobDates;
		try {
			// Any parse failure falls back to an empty list, so the calendar is still built and
			// the count reads 0.
			jobDates=JSON.parseArray(data,Long.class);
		} catch (Exception e) {
			jobDates=new ArrayList<>();
		}
		ArrayList<ArrayList<CalendarDay>> list = DetailsPresenterImp.getList(jobDates);
		JobCalendareAdapter jobCalendareAdapter = new JobCalendareAdapter(list);
		recyclerView.setAdapter(jobCalendareAdapter);
		text = (TextView) findViewById(R.id.text);
		// The count is the list size, so repeated timestamps are each counted.
		text.setText("的日期表示工作日期，共" + jobDates.size() + "天");
		setTitle("工作日期");
		setBack();
	}
}
