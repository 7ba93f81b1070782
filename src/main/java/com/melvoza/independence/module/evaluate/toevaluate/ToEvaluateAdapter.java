/*
 * Binds each pending job to a row in the to-evaluate list. It looks up the job type, pay type and
 * pay unit names by id in the metadata lists, formats the date range, salary, company avatar and
 * name, and shows the region with the distance from the device to the job address. Its only button
 * opens the evaluation screen for that job's sign-up, so `mContext` must be an Activity.
 */
package com.melvoza.independence.module.evaluate.toevaluate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.evaluate.MyWorkResponse;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.FloatUtil;
import com.melvoza.independence.util.GetAddressInfo;

public class ToEvaluateAdapter extends BaseQuickAdapter<MyWorkResponse, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ToEvaluateAdapter() {
        super(R.layout.item_to_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder helper,final MyWorkResponse item) {
        helper.setText(R.id.tv_title,item.getTitle());

        // The job type is matched by `sub_type_id_v2` against the second job-type list. If no id
        // matches, the text is empty rather than null.
        IdNameBean workTag=Finder.findFromList(MetaDataManager.getInstance(mContext).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == item.getSub_type_id_v2();
            }
        });
        helper.setText(R.id.tv_work_type,workTag!=null?workTag.getName():"");


        // Type 2 shows a fixed label instead of dates. Any other type shows start and end as month
        // and day, such as "03.01-03.15".
        if (item.getExtra().job_date_type == 2) {
            helper.setText(R.id.tv_date, "长期");

        } else {
            helper.setText(R.id.tv_date, TimeUtil.timestampToString(item.getStart_at(), "MM.dd") +"-"+
                    TimeUtil.timestampToString(item.getEnd_at(), "MM.dd"));

        }

        // The pay type name comes from metadata by salary_period_id. If no entry matches, the
        // text is left empty.
        IdNameBean payType = Finder.findFromList(MetaDataManager.
                getInstance(mContext).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {

                return idNameBean.getId().intValue() == item.getSalary_period_id();
            }
        });
        helper.setText(R.id.tv_pay_type, payType!=null?payType.getName():"");

        // The pay unit is only shown next to a salary, so it is looked up here and used in the
        // branch below.
        final  IdNameBean pay= Finder.findFromList(MetaDataManager.
                getInstance(mContext).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {

                return idNameBean.getId().intValue() == item.getSalary_unit_id();
            }
        });
        // A salary is shown only when the converted text is non-null, not empty and not "0". In
        // that case the unit name goes beside it. Otherwise, for example a salary of "0", the
        // salary is blank and the cycle field shows the fixed negotiable label.
        if((FloatUtil.toFloat(item.getSalary())!=null)&&(!FloatUtil.toFloat(item.getSalary()).equals(""))&&(!FloatUtil.toFloat(item.getSalary()).equals("0"))){
            helper.setText(R.id.tv_salary, FloatUtil.toFloat(item.getSalary()));
            helper.setText(R.id.tv_pay_cycle,pay!=null?pay.name:"");
        }else {
            helper.setText(R.id.tv_salary,"");
            helper.setText(R.id.tv_pay_cycle,"面议");
        }


        // Loads the enterprise avatar at 80 by 80 into the row's icon.
        GlideShowLoad.showHead(item.getExtra().getEnterprise_avatar(), 80, 80, (ImageView) helper.getView(R.id.iv_icon),mContext);



       // Resolves the city and region names from the ids on the sign-up address.
       final CityNameBean AddressBean=new CitiyManager().getCityName(mContext, item.getExtra().getSign_up_job_address().getCity_id(), item.getExtra().getSign_up_job_address().getRegion_id());



        final LatLng jobLatLng = new LatLng(item.getExtra().getSign_up_job_address().getLatitude(), item.getExtra().getSign_up_job_address().getLongitude());

        // Uses the device position stored by `GetAddressInfo`, and `AMapUtil.getLength` turns the
        // two points into the distance text.
        final LatLng myLatLng = new LatLng(GetAddressInfo.getLatitude(mContext), GetAddressInfo.getLongitude((mContext)));
        String juli = AMapUtil.getLength(myLatLng, jobLatLng);


        // With no region name, only the distance is shown, still after two spaces.
        if(AddressBean.getRegion()==null){
            helper.setText(R.id.tv_address, "  " + juli);
        }else {
            helper.setText(R.id.tv_address, AddressBean.getRegion() + "  " + juli);
        }


        helper.setText(R.id.tv_company_name,item.getExtra().getEnterprise_name());

        // Makes the button report through `onItemChildClick` instead of acting as a plain row tap.
        helper.addOnClickListener(R.id.btn_to_evaluate);
        setOnItemChildClickListener(this);
    }

    /**
     * Passes the sign-up id, the enterprise name as the title and the avatar to the evaluation
     * screen. It starts that screen for a result with request code 101, which comes back to the
     * hosting Activity.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_to_evaluate) {
         MyWorkResponse item=mData.get(position);
            ((Activity) mContext).startActivityForResult(new Intent(mContext, EvaluationBusinessActivity.class)
            .putExtra("sign_up_id",item.getExtra().getSign_up_id()).putExtra("title",item.getExtra().getEnterprise_name())

            .putExtra("avatar",item.getExtra().getEnterprise_avatar()),101);
        }
    }
}
