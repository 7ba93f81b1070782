/*
 * Cancels a job sign-up after the user picks a reason. The list holds the metadata preset reasons
 * plus a final 其他 entry. Choosing 其他 reveals a text box that must hold at least 10 characters once
 * spaces are removed. When the title action is tapped, onEdit sends the first selected reason
 * through DetailsPresenterImp. This activity is also the StateInterfaces callback: success reopens
 * MainActivity with a refresh flag, and error shows the message.
 */
package com.melvoza.independence.module.management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teldezo.dlrbase.bean.ValueBean;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.home.CanceBean;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.adapter.home.CancelReasonAdapter;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 取消报名
 */
public class CancelReasonActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack,StateInterfaces{
    private EditText ed_reason;
    private CancelReasonAdapter adapter;
    private MyListView myListView;
    /**
     * Preset reasons in metadata order, always ending with the 其他 row that adddata appends.
     */
    private ArrayList<CanceBean> datas = new ArrayList<>();
    private Boolean isCancel = false;
    private LinearLayout linearLayout_ed;
    private DetailsPresenterImp detailsPresenterImp;
    /**
     * One-based position of the last tapped row; when it equals datas.size(), the 其他 row was the
     * last one tapped.
     */
    private int IndexP = 0;
    /**
     * Read from the intent and passed on unchanged to MainActivity after a successful cancel.
     */
    private boolean mvp=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycancelreason);
        init();
    }

    private void init() {
        setBack();
        setTitle("取消报名");
        setEditTitle("完成", Color.parseColor("#ff473d"));
        // Registers this activity as the TopViewCallBack; onBack and onEdit below are its
        // overrides.
        setTopCallBack(this);
        mvp=getIntent().getBooleanExtra("mvp",false);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        linearLayout_ed = (LinearLayout) findViewById(R.id.linearlayout_ed);
        myListView = (MyListView) findViewById(R.id.mylistview);
        adapter = new CancelReasonAdapter(datas, this);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter already holds the same datas list, so adddata fills it in place and calls
        // notifyDataSetChanged to refresh the rows.
        adddata();
        detailsPresenterImp = new DetailsPresenterImp(this, 0);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Example: with 3 presets plus 其他 there are 4 rows, so tapping position 3 gives
                // IndexP 4, which equals the size and shows the text box; any other row hides it.
                IndexP = position + 1;
                if (IndexP == datas.size()) {
                    linearLayout_ed.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_ed.setVisibility(View.GONE);
                }
                // Tapping a row that is already selected clears every row, which toggles it off;
                // otherwise all rows are cleared and only the tapped row is selected.
                if (datas.get(position).getSelected()) {
                    for (CanceBean a : datas) {
                        a.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (CanceBean a : datas) {
                        a.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                    datas.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds the list: it clears any old rows, adds one unselected row per sign-up preset, then
     * adds 其他 last, which the IndexP check depends on.
     */
    private void adddata() {
        if (datas.size() != 0) {
            datas.clear();
        }
        ArrayList<ValueBean> sign_up_reason_presets = MetaDataManager.getInstance(this).getSign_up_reason_presets();
        for (ValueBean valueBean : sign_up_reason_presets) {
            CanceBean a1 = new CanceBean();
            a1.setReason(valueBean.getValue());
            a1.setSelected(false);
            datas.add(a1);
            adapter.notifyDataSetChanged();
        }

        CanceBean f1 = new CanceBean();
        f1.setReason("其他");
        f1.setSelected(false);
        datas.add(f1);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // Acts on the first selected row only and returns after one request. If no row is
        // selected, the loop ends with isCancel false and a prompt is shown.
        isCancel = false;
        for (CanceBean a : datas) {
            String reason = null;
            if (a.getSelected()) {
                isCancel = true;
                // IndexP records the last tapped row; when it points at 其他, the typed note
                // replaces the row text as the reason.
                if (IndexP == datas.size()) {
                    if (ed_reason.getText().toString() == null || ed_reason.getText().toString().equals("")) {
                        toast("请填写补充说明!!!");
                        return;
                    } else if (ed_reason.getText().toString().replace(" ", "").length() < 10) {
                        toast("补充说明至少10个字!!!");
                        return;
                    } else {
                        reason = ed_reason.getText().toString();
                    }
                } else {
                    reason = a.getReason();
                }
                // Sends the sign_up_id and job_address_id extras (each defaults to 0) and the
                // reason; the result comes back to success or error on this activity.
                detailsPresenterImp.updataUpsign(this, getIntent().getIntExtra("sign_up_id", 0), getIntent().getIntExtra("job_address_id", 0), reason,this);
                return;
            }
        }
        if (!isCancel) {
            toast("请选择取消理由!!!");
        }
    }

    @Override
    public void success(String msg) {
        // Opens MainActivity with Refresh true and the original mvp flag, then closes this screen.
        startActivity(new Intent(CancelReasonActivity.this, MainActivity.class).putExtra("Refresh", true).putExtra("mvp",mvp));
        finish();
    }

    @Override
    public void error(String msg) {
        toast(msg);
    }
}
