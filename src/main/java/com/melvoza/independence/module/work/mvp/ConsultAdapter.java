/*
 * Binds consultation entries to reply_news_item rows, filling the asker's name, the question text,
 * the relative creation time, the avatar and a merchant-reply area. mType decides how that area
 * behaves: in mode 2 an entry without follows shows the reply button instead of a reply text,
 * while any other mode never shows the button. Only the first follow's content is displayed.
 */
package com.melvoza.independence.module.work.mvp;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;

import java.util.List;

public class ConsultAdapter extends BaseQuickAdapter<DetailConsultResponse, BaseViewHolder> {
	/**
	 * Fixed at construction; only the value 2 is treated specially.
	 */
	private int mType;
	public ConsultAdapter(@Nullable List<DetailConsultResponse> data, int type) {
		super(R.layout.reply_news_item, data);
		mType = type;
	}

	@Override
	protected void convert(BaseViewHolder helper, DetailConsultResponse item) {
		ImageView iv = helper.getView(R.id.iv_profile_picture);
		TextView name = helper.getView(R.id.tv_name);
		TextView TvReply = helper.getView(R.id.tv_reply);
		TextView Tvcontent = helper.getView(R.id.tv_consult);
		TextView Tvtime = helper.getView(R.id.tv_time);
		TextView bregNameTV = helper.getView(R.id.tv_business_reply);

		// Both views get an explicit visibility in every branch because rows are recycled and
		// would otherwise keep the previous item's state.
		if (mType == 2) {
			if (item.follows.size() == 0) {
				TvReply.setVisibility(View.VISIBLE);
				TvReply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				bregNameTV.setVisibility(View.GONE);
			} else {
				TvReply.setVisibility(View.GONE);
				bregNameTV.setVisibility(View.VISIBLE);
				bregNameTV.setText("商家回复：" + item.follows.get(0).content);
			}
		} else {
			if (item.follows.size() == 0) {
				TvReply.setVisibility(View.GONE);
				bregNameTV.setVisibility(View.GONE);
			} else {
				TvReply.setVisibility(View.GONE);
				bregNameTV.setVisibility(View.VISIBLE);

				if (item.follows.get(0).content != null) {
					bregNameTV.setText("商家回复：" + item.follows.get(0).content);
				} else {
					bregNameTV.setText("商家回复：");
				}
			}
		}
		// follows and owner are dereferenced without checks, so each entry must carry both; a null
		// or empty name falls back to a default label.
		if (item.owner.name != null && !item.owner.name.equals("")) {
			name.setText(item.owner.name);
		} else {
			name.setText("独立日用户");
		}
		Tvcontent.setText(item.content);
		Tvtime.setText(TimeUtil.differTimeToString(item.create_at));

		GlideShowLoad.showHead(item.owner.avatar, 80, 80, iv, mContext);
	}


}
