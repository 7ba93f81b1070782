/*
 * Collects a resignation request and submits it. Reasons come from the metadata manager and are
 * shown as a single-choice list whose tap handler records the chosen id in reason_id. The submit
 * button runs commit, which sends the job id, the reason id and the free-text note, then finishes
 * with result code 2. lxgzry loads the job's contacts through DetailsPresenterMvpImp and shows
 * them in a popup, or opens the consult screen when the list is empty. setDatas must run before
 * initView, because the adapter is built on the datas list.
 */
package com.melvoza.independence.module.management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.uiview.listview.ScrollViewListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.home.CanceBean;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.message.ConsultDetailActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.adapter.home.CancelReasonAdapter;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.web.WebActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请离职页面
 */
public class ApplyForLeaveActivity extends TitleBackActivity implements AdapterView.OnItemClickListener{
    /**
     * Reason rows built by setDatas from the metadata reasons; the adapter and onItemClick both
     * index into this same list.
     */
    List<CanceBean> datas;
    CancelReasonAdapter cancelReasonAdapter;
    ScrollViewListView listView;
    EditText et;
    Http2request http;
    /**
     * Stays -1 until a row is tapped, and commit refuses to submit while it is -1.
     */
    private int reason_id=-1;//原因的id;
    private DetailsPresenterMvpImp detailsPresenterMvpImp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_leave);
        setTitle("申请离职");
        setEditTitle("提交",Color.parseColor("#ff473d"));
        setBack();
        // setDatas must run first: initView passes datas to the adapter, and a null list at that
        // point would leave the adapter with no data.
        setDatas();
        initView();
        http=new Http2request(this);

        // Clicks on edit_bt_id go to commit, so every submit passes through the rules-page gate
        // and the reason check.
        findViewById(R.id.edit_bt_id).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                commit();
            }
        });
    }

    /**
     * Makes a new presenter on each call. The callback uses the detailsPresenterMvpImp field,
     * which is assigned before loadJobContacts starts, so the field is set when the result
     * arrives; only jobContacts acts, and the other callbacks do nothing here.
     */
    public void lxgzry(View view) {
        detailsPresenterMvpImp = new DetailsPresenterMvpImp(new DetailsPersenter() {
            @Override
            public void jobContacts(ArrayList<ContactsBean> datas) {
                // showContacts must run before showContactsWindow, because the window and its list
                // are only created in showContacts.
                if (datas != null && datas.size() != 0){
                    detailsPresenterMvpImp.showContacts(ApplyForLeaveActivity.this,datas);
                    detailsPresenterMvpImp.showContactsWindow(ApplyForLeaveActivity.this);

                }else {
                    // With no contacts, the consult screen is opened instead, and the jobId int
                    // extra (default 0) is passed as a string.
                    startActivity(new Intent(ApplyForLeaveActivity.this,ConsultDetailActivity.class).putExtra("jobId",getIntent().getIntExtra("jobId",0)+""));
                }

            }

            @Override
            public void jobAddress(ArrayList<JobAddressBean> datas) {

            }

            @Override
            public void userinfo(SignUpBean bean) {
            }

            @Override
            public void coll(Boolean a) {

            }

            @Override
            public void success(String hintmsg) {

            }

            @Override
            public void error(String error) {

            }

            @Override
            public void refresh(DetailsBean result) {

            }

            @Override
            public void getaddress(String id) {

            }

            @Override
            public void shoemsg(String lon) {

            }
        });

        // The job id is sent as a string, and loadJobContacts parses it back to an int.
        detailsPresenterMvpImp.loadJobContacts(this, getIntent().getIntExtra("jobId", 0) + "");

    }

    /**
     * Opens the resignation rules page without touching the isOk flag that commit checks.
     */
    public void guize(View view) {
        startActivity(new Intent(this, WebActivity.class).putExtra("url",
                MetaDataManager.getInstance(this).getMvp_resign_rule()));
    }

    /**
     * 提交
     */
    private void commit(){
        // On the first submit, the rules page is shown and isOk is set to true, and nothing is
        // sent; later submits skip this and go on to validation.
        if (!PreferencesUtils.getBoolean("isOk")){
            startActivity(new Intent(this,WebActivity.class).putExtra("url", MetaDataManager.getInstance(this).getMvp_resign_rule()));
            PreferencesUtils.putBoolean("isOk",true);
            return;
        }
        if (reason_id==-1){
            Toast toast=Toast.makeText(this,"请选择原因",Toast.LENGTH_SHORT);toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // Sends the id extra (default 0), the chosen reason id and the note text; the screen
        // closes only in the ok callback.
        http.workLeave(getIntent().getIntExtra("id", 0), reason_id, et.getText().toString(), new Http2Interface() {
            @Override
            public void ok(String response) {
                // Result code 2 tells the calling screen that the resignation was submitted.
                setResult(2);
                finish();

            }
        });
    }
    private void initView(){
        listView= (ScrollViewListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        cancelReasonAdapter=new CancelReasonAdapter((ArrayList) datas,this,false);
        listView.setAdapter(cancelReasonAdapter);

        et = (EditText) findViewById(R.id.et);//补充说明
    }

    /**
     * 离职原因列表数据
     */
    private void setDatas(){
        // Converts each metadata IdNameBean into an unselected CanceBean, copying id and name as
        // reason, so row i has the id of reason i.
        datas = new ArrayList<>();
        datas.clear();
        List<IdNameBean> datas1 = MetaDataManager.getInstance(this).getMvp_apply_leave_reasons();
        for (int i=0;i<datas1.size();i++){
            CanceBean bean = new CanceBean();
            bean.setSelected(false);
            bean.id = datas1.get(i).id;
            bean.setReason(datas1.get(i).name);
            datas.add(bean);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Keeps a single selection: every row is cleared, then the tapped one is marked. For
        // example, tapping position 2 marks only row 2 and sets reason_id to that row's metadata
        // id before the list redraws.
        for (int j=0;j<datas.size();j++){
            datas.get(j).setSelected(false);
        }
        datas.get(i).setSelected(true);
        reason_id=datas.get(i).id;
        cancelReasonAdapter.notifyDataSetChanged();
    }
}
