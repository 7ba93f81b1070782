/*
 * Binds each FastJobsResponse into an item_screen_second_job row. On every bind, convert reads the
 * viewed-job ids from preferences to grey out jobs already seen and hides rows whose jobId is 0.
 * It then fills the text fields, builds a date range and a location label from the city lookup and
 * the device position, and loads the company avatar. The constructor parses a JSON list stored
 * under the resume id into jobIds. recovery sets or clears a certification icon on a TextView,
 * creating that drawable once and reusing it.
 */
package com.melvoza.independence.module.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ScreenJobAdapter extends BaseQuickAdapter<FastJobsResponse,BaseViewHolder> {

    private Drawable mDrawable;
    Gson gson = new Gson();
    List<String> jobIds;

    public ScreenJobAdapter(List<FastJobsResponse> data, Context context) {
        super(R.layout.item_screen_second_job, data);
        // The key is the resume id as a string; an empty stored value leaves jobIds null.
        String strings = PreferencesUtils.getString(ResumeBean.getResume(context).getId()+"","");
        if (!"".equals(strings)){
            jobIds = gson.fromJson(strings, new TypeToken<List<String>>() {}.getType());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FastJobsResponse item) {
        //对已看过的工作特殊显示
        String currentJobIds = PreferencesUtils.getString("jobAllId");
        // The preference string is read again and split on commas for each bound row, so "12,57"
        // greys rows with jobId 12 or 57, and newly viewed ids take effect on the next bind.
        Set<String> currentJobArray = new HashSet<>();
        if (!TextUtils.isEmpty(currentJobIds)){
            currentJobArray.addAll(Arrays.asList(currentJobIds.split(",")));
        }

        // Both branches set all three colours, so a recycled row never keeps the grey of a
        // previous item.
        if (currentJobArray.contains(String.valueOf(item.jobId))){
            helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.color_999999));
        }else {
            helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.bs_red_text));
            helper.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.color_444444));
        }

        if (item.jobId == 0) {
            // INVISIBLE rather than GONE keeps the row's space in the list.
            helper.itemView.setVisibility(View.INVISIBLE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }

        LinearLayout layoutPingfen = helper.getView(R.id.layout_match);
        TextView txt_bianqian = helper.getView(R.id.txt_bianqian);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.money, item.salary);
        helper.setText(R.id.type, item.salaryPeriod);
        helper.setText(R.id.sex, item.genderLimit);
        String date = "";
        // Type 2 shows a fixed long-term label. Other types format the start and end timestamps as
        // MM.dd, for example "03.01-03.15".
        if(item.jobDateType == 2){
            date = "长期";
        }else{
            date = TimeUtil.timestampToString(item.startAt, "MM.dd") + "-" +
                    TimeUtil.timestampToString(item.endAt, "MM.dd");
        }
        helper.setText(R.id.date,date);

        helper.setText(R.id.tv_company, item.enterpriseName);
        TextView txt_address = helper.getView(R.id.address);
        /**
         * 推荐理由
         */
        if(item.portraitName!=null&&!"".equals(item.portraitName)){
            txt_bianqian.setVisibility(View.VISIBLE);
            txt_bianqian.setText(item.portraitName);
        }else{
            /**
             * 在RecyclerView来 设置数据 复用一般会出显示变多或缺失的情况
             * 所以 当数据为 Null 或者"" 一定要处理 不然 数据全部显示会乱
             */
            txt_bianqian.setText("");
            txt_bianqian.setVisibility(View.GONE);
        }
        LatLng start = null;//当前位置
        try {
            // A latitude or longitude of exactly 0 counts as no location, and any exception also
            // leaves start null.
            if(GetAddressInfo.getLatitude(mContext)!=0D&&
                    GetAddressInfo.getLongitude(mContext)!=0D){
                start = new LatLng( GetAddressInfo.getLatitude(mContext),
                        GetAddressInfo.getLongitude(mContext));
            }
        } catch (Exception e) {
        }
        //距离
        String length = "未知";
        // Both the region and the distance start as the unknown text. Both unknown gives the
        // no-location text, only a distance keeps the distance, and only a region shows the
        // region. When both are known the label is the region, two spaces, then the distance. A
        // NullPointerException skips setText, so a recycled row keeps its previous label.
        try {
            CityNameBean cityNameBean = new CitiyManager().getCityName(mContext, item.cityId,item.regionId);
            String region= "未知" ;
            if(cityNameBean.getRegion()!=null){
                region = cityNameBean.getRegion();
            }
            if(start!=null){
                // Distance between the job's coordinates and the device position, as formatted by
                // AMapUtil.
                length = AMapUtil.getLength(new LatLng(item.latitude,item.longitude), start);
            }
            if(region.equals("未知") && length.equals("未知")){
                length = "暂无位置信息";
            }else if(region.equals("未知") && !length.equals("未知")){
                length = length;
            }else if(!region.equals("未知") && length.equals("未知")){
                length = cityNameBean.getRegion();
            }else{
                length = cityNameBean.getRegion()+"  "+length;
            }
            txt_address.setText(length);
        } catch (NullPointerException e) {
        }
        // The avatar is requested at 80 by 80.
        int w =80;
        int h = 80;
        final ImageView iv_icon = helper.getView(R.id.iv_icon);
        GlideShowLoad.showHead(item.enterpriseAvatar, w,
                h, iv_icon,mContext);
    }

    public void recovery(TextView control, boolean certification) {
        if (certification){
            // The drawable is loaded once and given bounds equal to its minimum size, since
            // setCompoundDrawables needs bounds. It is then reused for every certified row.
            if (mDrawable == null){
                mDrawable = mContext.getResources().getDrawable(R.drawable.business_auth);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            }
            control.setCompoundDrawables(null, null, mDrawable, null);
        }else {
            control.setCompoundDrawables(null, null, null, null);
        }
    }
}
