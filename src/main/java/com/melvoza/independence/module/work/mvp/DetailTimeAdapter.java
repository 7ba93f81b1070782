/*
 * Lists a job's time slots, one row each. Start and end are formatted with the pattern HH:mm and
 * joined by a dash, so a slot from 9:00 to 18:30 reads 09:00 － 18:30 and the date part is dropped.
 */
package com.melvoza.independence.module.work.mvp;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;

import java.util.List;

public class DetailTimeAdapter extends BaseQuickAdapter<MvpDetailResponse.JobTimesBean, BaseViewHolder> {
	public DetailTimeAdapter(@Nullable List<MvpDetailResponse.JobTimesBean> data) {
		super(R.layout.adapterdetails_time, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MvpDetailResponse.JobTimesBean item) {

		RelativeLayout relativeLayout = helper.getView(R.id.relayout);
		// Gravity is reset on every bind, so a recycled row always aligns left.
		relativeLayout.setGravity(Gravity.LEFT);

		helper.setText(R.id.tv_starttime, TimeUtil.getCurrenttime(item.startAt, "HH:mm") +" － "+ TimeUtil.getCurrenttime(item.endAt, "HH:mm"));

	}
}
