/*
 * Binds each job sign-up record into a recycled list row, showing title, pay, pay period, job
 * type, region with distance from the device, company, dates and a status tag, plus action buttons
 * whose label and handler depend on the sign-up status. getView reuses a Holder per row view, then
 * calls setShowView (the tag, and the main button through setButton) before setValue (the text and
 * image fields). Button handlers open cancel, leave or evaluation screens for a result, or confirm
 * and delete a sign-up and then drop it from listData. The state passed at construction is shared
 * by all rows and decides whether the status tag shows and whether status 5 offers cancellation.
 */
package com.melvoza.independence.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mode.request.details.UpdataSign;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.evaluate.MyWorkResponse;
import com.melvoza.independence.module.management.ApplyForLeaveActivity;
import com.melvoza.independence.module.management.CancelReasonActivity;
import com.melvoza.independence.module.management.MyJobFragment;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.util.FloatUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ToastUtil;

import java.util.List;

public class MyWorkAdpter extends AbstractAdapter<MyWorkResponse> {
    /**
     * Mode of the list this adapter serves: 0 shows the status tag on every row, and in setButton
     * status 5 gets a cancel button only when this is neither 0 nor 2.
     */
    private int state;
    /**
     * Receives the leave-application result, because shengqilizhi starts that screen through this
     * fragment with request code 1, while the other screens are started through the hosting
     * Activity.
     */
    private MyJobFragment myJobFragment;
    /**
     * Device position read once in the constructor; every row's distance is measured from it, so a
     * later move is not reflected until a new adapter is built.
     */
    private LatLng myLatLng;

    public MyWorkAdpter(Context context, MyJobFragment myJobFragment, List<MyWorkResponse> listData, int state) {
        super(context, listData);
        this.state = state;
        myLatLng = new LatLng(GetAddressInfo.getLatitude(context), GetAddressInfo.getLongitude(context));
        this.myJobFragment = myJobFragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Child views are looked up only for a new row; a recycled row brings its Holder back
        // through the view tag, so no findViewById calls run while scrolling.
        if (view == null) {
            holder = new Holder();
            view = inflate(R.layout.my_job_adoter_item);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.address= (TextView) view.findViewById(R.id.address);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.danwei= (TextView) view.findViewById(R.id.danwei);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.company = (TextView) view.findViewById(R.id.company_name);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.button=(TextView) view.findViewById(R.id.button);
            holder.tvEvaluate=(TextView) view.findViewById(R.id.tv_evaluate);
            holder.tag=(TextView)view.findViewById(R.id.tag);
            holder.add_rl = (RelativeLayout) view
                    .findViewById(R.id.add_rl);
            holder.leixing = (TextView) view.findViewById(R.id.leixing);
            holder.partTime = (TextView) view.findViewById(R.id.partTime);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        // Reset to visible on every bind because setButton's default branch collapses add_rl for
        // unknown statuses, and a recycled view would otherwise stay collapsed for the next item.
        holder.add_rl.setVisibility(View.VISIBLE);
        // Both calls read the item at position i; buttons and tag are set before the text fields.
        setShowView(state,holder,listData.get(i));
        setValue(holder,i,context);
        return view;
    }

    /**
     * Caches the child views of one row so that binding a recycled row only sets values.
     */
    public class Holder{
        TextView title;
        TextView address;
        TextView money;
        TextView danwei;
        TextView type;
        TextView company;
        TextView date;
        ImageView icon;
        public TextView button;
        public TextView tvEvaluate;
        TextView tag;
        public RelativeLayout add_rl;
        TextView leixing;
        public TextView partTime;
    }
    /**
     * Fills the text and image fields of row i, turning ids into display names through the
     * metadata lists held by MetaDataManager.
     */
    private void setValue(Holder holder, int i, final Context context){
        final MyWorkResponse myWorkBean = listData.get(i);

        // Finder yields the first salary unit whose id equals the item's salary_unit_id, or null,
        // which later becomes an empty unit label.
        final IdNameBean SalaryUnit= Finder.findFromList(MetaDataManager.getInstance(context).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId()==myWorkBean.getSalary_unit_id();
            }
        });
        final IdNameBean SalaryPeriod=Finder.findFromList(MetaDataManager.getInstance(context).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId()==myWorkBean.getSalary_period_id();
            }
        });

        final IdNameBean genders=Finder.findFromList(MetaDataManager.getInstance(context).getGenders(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId()==myWorkBean.getGender_id();
            }
        });
        // The region name comes from the city and region ids of the sign-up's job address; the
        // distance text from AMapUtil compares that address's coordinates with myLatLng.
        final CityNameBean cityName= new CitiyManager().getCityName(context,myWorkBean.getExtra().getSign_up_job_address().getCity_id(),myWorkBean.getExtra().getSign_up_job_address().getRegion_id());
        LatLng linjLatlng=new LatLng(myWorkBean.getExtra().getSign_up_job_address().getLatitude(),myWorkBean.getExtra().getSign_up_job_address().getLongitude());
        String juli= AMapUtil.getLength(myLatLng,linjLatlng);
        // Without a region the address line is two spaces followed by the distance text.
        if(cityName.getRegion()==null){
            holder.address.setText("  "+juli);
        }else {
            holder.address.setText(cityName.getRegion() + "  " + juli);
        }
        String type=null;
        // Job type is matched on sub_type_id_v2 against the second job type list; no match leaves
        // the label empty rather than null.
        IdNameBean idNameBean = Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId() == myWorkBean.getSub_type_id_v2();
            }
        });
        if(idNameBean != null){
            type = idNameBean.getName();
        }else {
            type = "";
        }
        holder.leixing.setText(type);

        //设置活动标题
        holder.title.setText(myWorkBean.getTitle());
        //设置金额
        if (FloatUtil.toFloat(myWorkBean.getSalary()) == null || FloatUtil.toFloat(myWorkBean.getSalary()).equals("") || FloatUtil.toFloat(myWorkBean.getSalary()).equals("0")) {
            holder.money.setText("");
            holder.danwei.setText("面议");
        }else {
            holder.money.setText(FloatUtil.toFloat(myWorkBean.getSalary()));
            holder.danwei.setText(SalaryUnit != null ? SalaryUnit.name : "");
        }
        //金额计算单位
        holder.type.setText(SalaryPeriod != null ? SalaryPeriod.getName() : "");
        //公司名称
        holder.company.setText(myWorkBean.getExtra().getEnterprise_name());
        //长短期
        if (myWorkBean.getExtra().job_date_type == 2) {
            holder.date.setText("长期");
        }else {
            holder.date.setText(TimeUtil.timestampToString(myWorkBean.getStart_at(), "MM.dd")+"-"+TimeUtil.timestampToString(myWorkBean.getEnd_at(), "MM.dd"));
        }
        //设置头像
        GlideShowLoad.showHead(myWorkBean.getExtra().getEnterprise_avatar(), 80, 80, holder.icon, context);
        //发布/刷新时间
        if (myWorkBean.refreshed ==1) {
            holder.partTime.setText("发布于" + TimeUtil.differTimeToStringFull(myWorkBean.refresh_at));
        }else {
            holder.partTime.setText("刷新于"+TimeUtil.differTimeToStringFull(myWorkBean.refresh_at));
        }

    }
    /**
     * Asks for confirmation, and on the positive button sends an update that sets the sign-up to
     * status 12 with the given job address id; the response body is ignored and errors go to
     * Http2Interface's default handling.
     */
    private void jobDelet(final int id,final int id2){
        DialgTools dialgTools=new DialgTools();
        dialgTools.baseOkNoDialog(context, "提示", "是否删除工作？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE; the dialog is dismissed for either
                // button, before the request completes.
                if(which==-1){
                    UpdataSign updataSign=new UpdataSign();
                    updataSign.sign_up_id=id;
                    updataSign.sign_up_status_id=12;
                    updataSign.job_address_id=id2;
                    new Http2request(context).updateSign(updataSign, new Http2Interface() {
                        @Override
                        public void error(Context context, int code, String msg) {
                            super.error(context, code, msg);
                        }

                        @Override
                        public void ok(String response) {
                        }
                    });
                }
               dialog.dismiss();
            }
        });
    }
    //控制状态标签和按钮的显示
    public void setShowView(int state,Holder holder,MyWorkResponse bean) {
        if(state == 0){
            holder.tag.setVisibility(View.VISIBLE);
            setTag(holder, bean);
        }else {
            holder.tag.setVisibility(View.INVISIBLE);
        }
        setButton(holder, bean);
    }
    /**
     * Maps the sign-up status to a button mode and sets the main button, then sets the evaluate
     * button from is_evaluate.
     */
    public void setButton(Holder holder,MyWorkResponse bean){

                int status = bean.getExtra().getSign_up_status_id();
                int type = -1;
                // Statuses 1, 4, 8 and 9 give cancel sign-up; 5, 11, 13, 17 and 18 the combined
                // mode; 3 and 7 delete (mode 2); 2 delete (mode 3). Any other status keeps -1 and
                // reaches default.
                if(status == 1 || status == 4  || status == 8){
                    type = 1;//取消报名
                }else if(status == 5  || status == 11 || status == 13 || status == 17 || status == 18){
                    type = 4;//组合按钮
                }else if(status == 7 || status == 3){
                    type = 2;//删除1
                }else if(status == 2){
                    type = 3;//删除2
                }else if(status == 9){
                    type = 1;//取消报名
                }

                switch (type){
                    case 1:{
                        holder.button.setVisibility(View.VISIBLE);
                        holder.button.setText("取消报名");
                        holder.button.setOnClickListener(new QuxiaoCallBack(bean, context));
                        break;
                    }
                    case 2:{
                        holder.button.setVisibility(View.VISIBLE);
                        holder.button.setText("删除");
                        holder.button.setOnClickListener(new DeleteCallBack(bean, context));
                        if(bean.getExtra() == null){
                            return;
                        }
                        break;
                    }case 3:{
                        holder.button.setVisibility(View.VISIBLE);
                        holder.button.setText("删除");
                        holder.button.setOnClickListener(new DeleteCallBack(bean, context));
                        break;
                    }
                    case 4:{
                        holder.button.setOnClickListener(new QuxiaoCallBack(bean, context));
                        holder.button.setOnClickListener(null);

                        // Status 5 can be cancelled only when state is neither 0 nor 2; 13 shows
                        // 已申请 (applied) with no handler; 17 opens the leave application. Status
                        // 11, status 18, and status 5 in states 0 or 2 hide the button entirely.
                        if(status == 5 && state != 2 && state != 0){
                            holder.button.setText("取消报名");
                            holder.button.setVisibility(View.VISIBLE);
                            holder.button.setOnClickListener(new QuxiaoCallBack(bean, context));
                        }else if(bean.getExtra().getSign_up_status_id()==13) {
                            holder.button.setText("已申请");
                            holder.button.setVisibility(View.VISIBLE);
                        }else if(bean.getExtra().getSign_up_status_id()==17){
                            holder.button.setText("申请离职");
                            holder.button.setVisibility(View.VISIBLE);
                            holder.button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shengqilizhi(bean);
                                }
                            });
                        }else {
                            holder.button.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Text and listener are cleared as well so a recycled row keeps nothing from
                    // an earlier item; add_rl is collapsed here and restored in getView on the
                    // next bind.
                    default:{
                        holder.button.setVisibility(View.INVISIBLE);
                        holder.button.setText("");
                        holder.button.setOnClickListener(null);
                        holder.add_rl.setVisibility(View.GONE);
                        break;
                    }
                }

                // is_evaluate 1 shows an enabled red 评价 (evaluate) button unless the status is 3,
                // where it is hidden; 2 shows a disabled gray 已评价 (evaluated); any other value
                // hides it.
                int is_evaluate = bean.getExtra().is_evaluate;
                if(is_evaluate == 1){
                    if(bean.getExtra().getSign_up_status_id() == 3){
                        holder.tvEvaluate.setVisibility(View.GONE);
                    }else {
                        holder.tvEvaluate.setVisibility(View.VISIBLE);
                        holder.tvEvaluate.setText("评价");
                        holder.tvEvaluate.setEnabled(true);
                        holder.tvEvaluate.setBackgroundResource(R.drawable.red_yuanjiao);
                        holder.tvEvaluate.setTextColor(context.getResources().getColor(R.color.red_text));
                        holder.tvEvaluate.setOnClickListener(new PinjiaCallBack(bean, context));
                    }
                }else if(is_evaluate == 2){
                    holder.tvEvaluate.setVisibility(View.VISIBLE);
                    holder.tvEvaluate.setBackgroundResource(R.drawable.gray_yuanjiao_disable);
                    holder.tvEvaluate.setText("已评价");
                    holder.tvEvaluate.setEnabled(false);
                    holder.tvEvaluate.setTextColor(Color.WHITE);
                    holder.tvEvaluate.setOnClickListener(null);
                }else {
                    holder.tvEvaluate.setVisibility(View.GONE);
                }
        // Set on every row after the branches above, this listener replaces PinjiaCallBack or the
        // null listener; it starts EvaluationBusinessActivity with mvp=true and request code 101
        // through the hosting Activity, so context must be an Activity.
        holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).startActivityForResult(new Intent(context, EvaluationBusinessActivity.class).putExtra("sign_up_id",bean.getExtra().getSign_up_id()).putExtra("mvp",true).putExtra("title",bean.getExtra().getEnterprise_name()).putExtra("avatar",bean.getExtra().getEnterprise_avatar()),101);
            }
        });
    }
    /**
     * Passes the job id and the sign-up id and starts through myJobFragment with request code 1,
     * so the result reaches the fragment rather than the Activity.
     */
    private void shengqilizhi(MyWorkResponse bean) {
        myJobFragment.startActivityForResult(new Intent(context,ApplyForLeaveActivity.class).putExtra("jobId", bean.getId()).putExtra("id", bean.getExtra().getSign_up_id()),1);
    }

    /**
     * Shows the status name and colours it with the metadata color prefixed by "#", e.g. "ff9900"
     * becomes "#ff9900"; a missing status bean or an unparsable color lands in the catch and falls
     * back to red.
     */
    private void setTag(Holder holder, MyWorkResponse bean) {
        MetaBean.SignUpStatusesBean signUpStatusesBean = bean.getSignUpStatusesBean(context);
        if(signUpStatusesBean != null){
            holder.tag.setText(signUpStatusesBean.getName());
        }else {
            holder.tag.setText("");
        }
        try {
            holder.tag.setTextColor(Color.parseColor("#"+signUpStatusesBean.getColor()));
        }catch (Exception e){
            holder.tag.setTextColor(Color.parseColor("#ff0000"));
        }
    }

    /**
     * Confirms, then deletes one sign-up; mContext only hosts the dialog, while the request and
     * the error toast use the adapter's context.
     */
    public class DeleteCallBack implements View.OnClickListener {
        MyWorkResponse bean;
        Context mContext;

        public DeleteCallBack(MyWorkResponse bean, Context mContext) {
            this.bean = bean;
            this.mContext = mContext;
        }

        @Override
        public void onClick(View view) {
            new DialgTools().baseOkNoDialog(mContext, "", "是否删除", "确定", "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i){
                        // -2 is BUTTON_NEGATIVE and only closes the dialog; -1 is BUTTON_POSITIVE.
                        case -2:{
                            dialogInterface.dismiss();
                            break;
                        }
                        case -1:{
                            // The request carries the sign-up id and the sign-up job address id;
                            // the dialog is dismissed right away, not after the response.
                            DetailsPresenterImp.deleteUpsign(context, bean.getExtra().getSign_up_id(), bean.getExtra().getSign_up_job_address().getId(), new StateInterfaces() {
                                @Override
                                public void success(String code) {
                                    try {
                                        // On success the clicked item is removed from listData and
                                        // the list redrawn; any exception here is swallowed
                                        // without feedback.
                                        listData.remove(bean);
                                        notifyDataSetChanged();
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void error(String error) {
                                    ToastUtil.show(context, error);
                                }
                            });
                            dialogInterface.dismiss();
                            break;
                        }
                    }
                };
            });
        }
    }
    /**
     * Opens CancelReasonActivity for this sign-up and its job address id through the hosting
     * Activity with request code 101, so the result returns to that Activity's onActivityResult.
     */
    public class QuxiaoCallBack implements View.OnClickListener {
        MyWorkResponse bean;
        Context mContext;

        public QuxiaoCallBack(MyWorkResponse bean, Context mContext) {
            this.bean = bean;
            this.mContext = mContext;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CancelReasonActivity.class);
            intent.putExtra("sign_up_id", bean.getExtra().getSign_up_id());
            intent.putExtra("job_address_id", bean.getExtra().getSign_up_job_address().getId());
            ((Activity)context).startActivityForResult(intent, 101);
        }
    }
    /**
     * Opens evaluation for the sign-up unless the extra's evaluate flag is 2; unlike the listener
     * set at the end of setButton it sends no mvp extra.
     */
    public class PinjiaCallBack implements View.OnClickListener {
        MyWorkResponse bean;
        Context mContext;

        public PinjiaCallBack(MyWorkResponse bean, Context mContext) {
            this.bean = bean;
            this.mContext = mContext;
        }

        @Override
        public void onClick(View view) {
            if(bean.getExtra() != null && bean.getExtra().getEvaluate() == 2 ){
                return;
            }
            ((Activity) context).startActivityForResult(new Intent(context, EvaluationBusinessActivity.class).putExtra("sign_up_id",bean.getExtra().getSign_up_id()).putExtra("title",bean.getExtra().getEnterprise_name()).putExtra("avatar",bean.getExtra().getEnterprise_avatar()),101);
        }
    }
}
