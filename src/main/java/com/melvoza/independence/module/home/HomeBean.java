/*
 * Builds one row of the home list, either an ad row carrying adBean or a job row whose display
 * strings come from a JobsBean. setJobsBean fills those strings from a Context: it resolves ids
 * against MetaDataManager lists, formats salary, dates and the refresh time, and joins the region
 * name with the distance from GetAddressInfo's coordinates. getItemType lets a multi-type list
 * adapter choose the row layout. Fields other than jobsBean stay null until setJobsBean has run.
 */
package com.melvoza.independence.module.home;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.FloatUtil;
import com.melvoza.independence.util.GetAddressInfo;

import lombok.Data;

@Data
public class HomeBean implements MultiItemEntity {
    public static final int NORMAL = 0;
    public static final int AD = 1;

    private JobsBean jobsBean;
    private String danwei; //月薪
    private String danweiType;//全职
    private String type;// 餐饮
    private String sex; // 男女
    private String date; //5.15-5.16
    private String city; //深圳市
    private String money; //100
    private String address;//龙岗
    private String company;
    private String partTime;
    private ResourceModel adBean;

    @Override
    public int getItemType() {
        // Any non-null adBean makes the row AD, whatever job data is also set.
        return adBean != null ? AD : NORMAL;
    }

    /**
     * Looks up display names from metadata lists by id. An unmatched job type, salary unit, salary
     * period or gender gives "".
     */
    public void setJobsBean(Context context, JobsBean jobsBean) {
        this.jobsBean = jobsBean;

        IdNameBean jobBean = Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), it -> jobsBean.getSub_type_id_v2() == it.getId());
        type = jobBean != null ? jobBean.getName(): "";
        IdNameBean danweiBean = Finder.findFromList(MetaDataManager.getInstance(context).getSalary_units(), it -> jobsBean.getSalary_unit_id() == it.getId());
        danwei = danweiBean != null ? danweiBean.getName() : "";

        IdNameBean danweiType = Finder.findFromList(MetaDataManager.getInstance(context).getSalary_periods(), it -> jobsBean.getSalary_period_id() == it.getId());
        IdNameBean sexBean = Finder.findFromList(MetaDataManager.getInstance(context).getGenders(), it -> jobsBean.getGender_id() == it.getId());

        // The salary is kept only when FloatUtil.toFloat gives a non-null value other than "" and
        // "0"; for example, salary "0" leaves money "" and replaces the unit with the 面议 label.
        if (FloatUtil.toFloat(jobsBean.getSalary()) != null && !FloatUtil.toFloat(jobsBean.getSalary()).equals("") &&
                !FloatUtil.toFloat(jobsBean.getSalary()).equals("0")) {
            money = FloatUtil.toFloat(jobsBean.getSalary());
            danwei = danweiBean != null ? danweiBean.name : "";//薪资单位
        } else {
            money = "";
            danwei = "面议";
        }
        // A salary period id with no metadata match leaves danweiType as "".
        if (danweiType == null) {
            this.danweiType = "";
        } else {
            this.danweiType = danweiType.getName();
        }
        this.sex = sexBean == null ? "" : sexBean.getName();
        // job_date_type 2 shows the fixed 长期 label; any other value shows start and end formatted
        // with "MM.dd" and joined by "-".
        if (jobsBean.getExtra().job_date_type == 2) {
            this.date = "长期";
        } else {
            this.date = TimeUtil.timestampToString(jobsBean.getStart_at(), "MM.dd") + "-" + TimeUtil.timestampToString(jobsBean.getEnd_at(), "MM.dd");
        }
        LatLng latLng = null;
        try {
            // Coordinates are used only when both latitude and longitude are non-zero; any
            // exception while reading them leaves latLng null, so no distance is computed.
            latLng = GetAddressInfo.getLatitude(context) != 0 && GetAddressInfo.getLongitude(context) != 0 ?
                    new LatLng(GetAddressInfo.getLatitude(context), GetAddressInfo.getLongitude(context)) : null;
        } catch (Exception e) {

        }

        CityNameBean cityNameBean = new CitiyManager().getCityName(context, jobsBean.getExtra().getMin_job_address().getCity_id(), jobsBean.getExtra().getMin_job_address().getRegion_id());
        try {
            // Both the region and the distance s start as the 未知 marker, and the four branches
            // below pick the shown text from which of them is known.
            String s = "未知";
            this.address = cityNameBean.getRegion() != null ? cityNameBean.getRegion() : "未知";
            if (latLng != null)
                s = AMapUtil.getLength(new LatLng(jobsBean.getExtra().getMin_job_address().getLatitude(), jobsBean.getExtra().getMin_job_address().getLongitude()), latLng);

            if (address.equals("未知") && s.equals("未知")) {
                address = "暂无位置信息";
            } else if (address.equals("未知") && !s.equals("未知")) {
                address = s;
            } else if (!address.equals("未知") && s.equals("未知")) {
                address = cityNameBean.getRegion();
            } else {
                // With a region R and a distance D the address becomes "R  D", with two spaces
                // between.
                address = cityNameBean.getRegion() + "  " + s;
            }
        } catch (NullPointerException e) {

        }
        // Without extra data, company keeps its previous value.
        if (jobsBean.getExtra() != null) {
            this.company = jobsBean.getExtra().getEnterprise_name();
        }
        // refreshed equal to 1 gives the 发布于 prefix and any other value gives 刷新于; both add the
        // text that TimeUtil.differTimeToStringFull makes from refresh_at.
        if (jobsBean.refreshed == 1) {
            this.partTime = "发布于" + TimeUtil.differTimeToStringFull(jobsBean.refresh_at);
        } else {
            this.partTime = "刷新于" + TimeUtil.differTimeToStringFull(jobsBean.refresh_at);
        }
    }
}
