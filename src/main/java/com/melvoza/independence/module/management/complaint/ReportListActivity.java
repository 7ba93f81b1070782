/*
 * Shows a job the user signed up for: title, pay, gender requirement, chosen work address, sign-up
 * log list and a grid of progress states. init reads the job id, batch id, city, region, status
 * and mvp flag from the intent, wires the views and starts the presenter requests.
 * DetailsPresenterImp answers through the callback interfaces implemented here. userinfo supplies
 * sign_up_id and job_address_id and then starts the address, record and progress loads. The mvp
 * flag, first taken from the intent and then from the loaded details, hides tv_cancel for mvp jobs
 * and switches the tv_sign label and its click between the contact request popup and the contacts
 * window or consult page.
 */
package com.melvoza.independence.module.management.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chenenyu.router.Router;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.home.ReportListBean;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.interfaces.home.details.ReportListPresenter;
import com.melvoza.independence.interfaces.home.details.SelectedList;
import com.melvoza.independence.interfaces.home.details.SignupProgress;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.message.ConsultDetailActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.general.ChangeAdressActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.adapter.home.ReportListAdapter;
import com.melvoza.independence.ui.adapter.home.ReportListStateAdapter;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.FloatUtil;

import java.util.ArrayList;

public class ReportListActivity extends TitleBackActivity implements View.OnClickListener,DetailsPersenter,
        SelectedList,ReportListPresenter, SignupProgress{
    private TextView tv_cancel,tv_sign,tv_title,tv_address,tv_money,tv_company,tv_datas,tv_sex,tv_changsaddress;
    /**
     * Sign-up log rows backing ReportListAdapter; setsignLogs replaces their contents.
     */
    private ArrayList<ReportListBean> data=new ArrayList<>();
    private ReportListAdapter adapter;
    private MyListView myListView;
    private MyGridView myGridView;
    /**
     * Job id as text; it is sent to every presenter request and to the job detail route.
     */
    private String id=null;
    private String batch_id=null;
    private LinearLayout btn_lin;
    /**
     * 0 before userinfo runs, -1 when there is no sign-up, otherwise the sign-up's id; passed to
     * ChangeAdressActivity.
     */
    private int sign_up_id=0;
    /**
     * Address chosen at sign-up. Both refresh and jobAddress look up its name, so tv_address is
     * filled whichever of them runs after addresslist is available.
     */
    private int job_address_id=0;
    private RelativeLayout btn_workadress;
    private RelativeLayout btn_changsaddress;
    private RelativeLayout btn_map;
    /**
     * Accumulates every address from jobAddress; sent as JSON to ChangeAdressActivity.
     */
    private ArrayList<JobAddressBean> addresslist = new ArrayList<>();
    /**
     * When non-empty, tv_sign opens the contacts window instead of ConsultDetailActivity.
     */
    private ArrayList<ContactsBean> conlist = new ArrayList<>();
    private ReportListStateAdapter stateAdapter;
    /**
     * -1 when the extra is absent; any other value overrides the status of the loaded sign-up in
     * userinfo.
     */
    private int signUpStatusId;
    private ArrayList<IdNameBean> statedata=new ArrayList<>();
    private int cityId=0;
    private int regionId = 0;


    /**
     * Int form of the mvp flag, kept in step with ISMVP and passed to the job detail route as
     * "isMvp".
     */
    private int isMvp = 0;
    private DetailsBean Bdetails;
    private ScrollView scrollView;
    private DetailsPresenterImp detailsPresenterImp;

    private boolean ISMVP = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityreportlist);
        init();
    }

    private void init(){
        setBack();
        setTitle("兼职管理");
        
        id=getIntent().getStringExtra("jobId");
        signUpStatusId=getIntent().getIntExtra("sign_up_status_id",-1);
        batch_id=getIntent().getStringExtra("batchId");
        ISMVP=getIntent().getBooleanExtra("mvp",false);

        // When the string extra is missing or empty, the int extra is used; if both are absent, id
        // becomes "0".
        if(id==null||id.equals("")){
            id=getIntent().getIntExtra("jobId",0)+"";
        }
        cityId=getIntent().getIntExtra("cityId",0);
        regionId=getIntent().getIntExtra("regionId",0);

        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        tv_sign=(TextView)findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_title);

        tv_money=(TextView)findViewById(R.id.tv_money);
        tv_company=(TextView)findViewById(R.id.tv_company);
        tv_datas=(TextView)findViewById(R.id.tv_datas);

        tv_changsaddress=(TextView)findViewById(R.id.tv_workadress);
        tv_changsaddress.setOnClickListener(this);


        btn_map=(RelativeLayout)findViewById(R.id.btn_map);
        btn_map.setOnClickListener(this);


        tv_sex=(TextView)findViewById(R.id.tv_sex);
        tv_address=(TextView)findViewById(R.id.tv_address);

        btn_workadress=(RelativeLayout)findViewById(R.id.reyout_work);
        btn_changsaddress=(RelativeLayout)findViewById(R.id.reyout_address);
        myListView=(MyListView)findViewById(R.id.mylistview);
        scrollView=(ScrollView)findViewById(R.id.scroll_view);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);


        btn_lin=(LinearLayout)findViewById(R.id.linearlayout_details);
        btn_lin.setOnClickListener(this);

        adapter=new ReportListAdapter(this,data);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        myGridView=(MyGridView)findViewById(R.id.mygridview);
        stateAdapter=new ReportListStateAdapter(this,statedata);
        myGridView.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();

        detailsPresenterImp=new DetailsPresenterImp(this);
        // Details arrive in refresh, and the user's sign-up arrives in userinfo, which starts the
        // address and progress loads.
        detailsPresenterImp.getJobDetails(this,id);
        detailsPresenterImp.getJobUserDetails(this,id,batch_id);
        detailsPresenterImp.loadJobContacts(this,id);
        // Shows the complaint options with this as the SelectedList, so the user's pick comes back
        // through selectedstr.
        detailsPresenterImp.showComplaint(this,detailsPresenterImp.addComData(this),this);
        contactDataListener();


        // Sets the initial label from the intent flag; refresh later overwrites it from
        // details.extra.is_mvp.
        if(ISMVP){
            tv_cancel.setVisibility(View.GONE);
            tv_sign.setText("联系管家");
            isMvp = 1;
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
            tv_sign.setText("联系商家");
            isMvp = 0;
        }
    }

    @Override
    public void refresh(final DetailsBean details) {
        tv_title.setText(details.title);
        // The loaded value replaces the intent flag and updates both ISMVP and isMvp.
        isMvp = details.extra.is_mvp;
        if(isMvp == 1){
            tv_cancel.setVisibility(View.GONE);
            tv_sign.setText("联系管家");
            ISMVP = true;
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
            tv_sign.setText("联系商家");
            ISMVP = false;
        }
        // Looks up the salary unit whose id equals details.salary_unit_id; null when none matches.
        IdNameBean unit = Finder.findFromList(MetaDataManager.getInstance(this).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId().intValue() == details.salary_unit_id;
            }
        });
        // If FloatUtil.toFloat gives null, "" or "0", the amount is blanked and a fixed label is
        // shown instead of a unit. Otherwise the amount shows with the matched unit name, or a
        // default unit label when no unit matched.
        if(FloatUtil.toFloat(details.salary)==null||FloatUtil.toFloat(details.salary).equals("")||FloatUtil.toFloat(details.salary).equals("0")){
            tv_money.setText("");
            tv_company.setText("面议");
        }else {
            tv_money.setText( FloatUtil.toFloat(details.salary));
            tv_company.setText(unit != null ? unit.getName() : "元/天");
        }
        IdNameBean peroid = Finder.findFromList(MetaDataManager.getInstance(this).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId().intValue() == details.salary_period_id;
            }
        });
        // Period and gender each fall back to a fixed label when no metadata entry matches their
        // id.
        tv_datas.setText(peroid!=null?peroid.getName():"日结");
        IdNameBean gender =  Finder.findFromList(MetaDataManager.getInstance(this).getGenders(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.getId().intValue() == details.gender_id;
            }
        });
        tv_sex.setText(gender!=null?gender.getName():"男女不限");
        // If addresses are not loaded yet, jobAddress sets the address name when they arrive.
        if(addresslist.size() == 0) return;
        for (JobAddressBean addressBean:addresslist){
            if(addressBean.getId()==job_address_id){
                tv_address.setText(addressBean.getName());
                return;
            }
        }



    }

    @Override
    public void userinfo(SignUpBean bean) {
        // With no sign-up, sign_up_id becomes -1, job_address_id keeps its value, and only
        // addresses are loaded.
        if(bean==null||bean.getSign_up()==null){
            sign_up_id=-1;
        }else{
            sign_up_id=bean.getSign_up().getId();
            job_address_id=bean.getSign_up().getJob_address_id();
        }

        detailsPresenterImp.loadJobsAddresses(this,id,cityId);
        if(bean!=null&&bean.getSign_up()!=null){
            detailsPresenterImp.signupRecord(this,bean.getSign_up().getId(),this);
            // An intent status wins. For example, sign_up_status_id 3 loads progress for 3
            // whatever the sign-up's own status is.
            if(signUpStatusId!=-1){
                detailsPresenterImp.signupProgress(this,signUpStatusId,this);
            }else{
                detailsPresenterImp.signupProgress(this,bean.getSign_up().getSign_up_status_id(),this);
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                detailsPresenterImp.showComplaintWindow();
                break;
            case R.id.tv_sign:
                if(ISMVP){
                    // For mvp jobs, builds a HousekeepContactReq, passes it to requestContactList
                    // and then opens popwindow.
                    HousekeepContactReq contactReq=new HousekeepContactReq();
                    // The saved Constants.usedAddress takes priority, each id applied only if
                    // nonzero. Without it, only the intent cityId is used; regionId is not.
                    if(Constants.usedAddress!=null){
                        if(Constants.usedAddress.getCityId()!=0){
                            contactReq.setCityId(Constants.usedAddress.getCityId());
                        }
                        if(Constants.usedAddress.getRegionId()!=0){
                            contactReq.setRegionId(Constants.usedAddress.getRegionId());
                        }
                    }else{
                        if (cityId!=0){
                            contactReq.setCityId(cityId);
                        }
                    }
                    requestContactList(contactReq);
                    popwindow();

                }else{
                    // For other jobs, loaded contacts open the contacts window; with none,
                    // ConsultDetailActivity opens with jobId, or "0" when id is null.
                    if(conlist.size()!=0){
                        detailsPresenterImp.showContactsWindow(this);
                    }else{
                        startActivity(new Intent(this, ConsultDetailActivity.class).putExtra("jobId", id == null ? "0" : id));
                    }

                }
                break;
            case R.id.linearlayout_details:
                // regionId comes from the saved Constants.usedAddress, or 0 without one, not from
                // the intent's regionId.
                Router.build(RouterUtils.ROUTER_JOB_DETAIL)
                        .with("jobId",Integer.parseInt(id))
                        .with("batchId",getIntent().getStringExtra("batchId"))
                        .with("cityId",cityId)
                        .with("isMvp",isMvp)
                        .with("regionId",Constants.usedAddress!=null?Constants.usedAddress.getRegionId():0)
                        .go(ReportListActivity.this);
                break;
            case R.id.tv_workadress:
                // Opens the address chooser with all loaded addresses and sign_up_id, using
                // request code 101.
                startActivityForResult(new Intent(this, ChangeAdressActivity.class)
                        .putExtra("address", JSON.toJSONString(addresslist))
                        .putExtra("sign_up_id",sign_up_id),101);
                break;
        }
    }

    @Override
    public void jobAddress(ArrayList<JobAddressBean> list) {
        // With no addresses, the map button is hidden. Otherwise each address is appended to
        // addresslist and the one matching job_address_id names tv_address.
        if(list==null||list.isEmpty()){
            btn_map.setVisibility(View.GONE);
        }else{
            for(JobAddressBean addressBean:list){
                addresslist.add(addressBean);
                if(addressBean.getId()==job_address_id){
                    tv_address.setText(addressBean.getName());
                }
            }
            if(list.size()>1){
                btn_workadress.setVisibility(View.GONE);
            }else{
                btn_workadress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void coll(Boolean isColl) {

    }

    @Override
    public void setProgress(ArrayList<IdNameBean> list) {
        // Appends each state to statedata for the grid.
        for(IdNameBean list1:list){
            statedata.add(list1);
            stateAdapter.notifyDataSetChanged();;
        }
    }

    @Override
    public void jobContacts(ArrayList<ContactsBean> data) {
        // Appends the contacts to conlist and passes the whole list to showContacts.
        for(ContactsBean contacts:data){
            conlist.add(contacts);
        }
        detailsPresenterImp.showContacts(this,conlist);
    }

    @Override
    public void selectedstr(int position, String item) {
        // Position -1 passes item to callPhone; any other position is a complaint option sent with
        // the job id to toComplain.
        if(position ==-1){
            detailsPresenterImp.callPhone(this,item);
        }else{
            detailsPresenterImp.toComplain(this,id,position,item);
        }
    }

    @Override
    public void setsignLogs(ArrayList<ReportListBean> data) {
        // Clears old rows first, so the list shows only the latest logs.
        if(this.data.size()!=0){
            this.data.clear();
            adapter.notifyDataSetChanged();
        }
        for(ReportListBean list:data){
            this.data.add(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This callback and the three after it do nothing with their argument.
     */
    @Override
    public void error(String msg) {

    }

    @Override
    public void shoemsg(String msg) {

    }

    @Override
    public void success(String msg) {

    }

    @Override
    public void getaddress(String addressname) {

    }
}
