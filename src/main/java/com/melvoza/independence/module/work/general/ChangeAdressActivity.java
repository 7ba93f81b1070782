/*
 * Screen that lists a job's addresses, which are passed in as a JSON array in the "address" extra.
 * The "choice" extra picks the mode. When it is false, a "完成" button submits the selected address
 * for the sign-up. When it is true, the screen is titled as a work route view. Tapping a row asks
 * the presenter to open the map for that address. onEdit sends the update with this activity as
 * callback, so the result comes back through success or error.
 */
package com.melvoza.independence.module.work.general;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.ui.adapter.home.ChangeAdressAdapter;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换地址
 */

public class ChangeAdressActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, StateInterfaces {

    private ListView address_list;
    /**
     * Starts empty, so without an address extra onEdit loops zero times and shows the selection
     * prompt.
     */
    private List<JobAddressBean> listdata = new ArrayList<JobAddressBean>();
    private ChangeAdressAdapter adressAdapter;
    private int sign_up_id;
    private Boolean isSelect = false;
    private DetailsPresenterImp detailsPresenterImp;
    /**
     * Set from the "choice" extra. When it is true, no "完成" button is added, so onEdit has no
     * trigger.
     */
    private Boolean isChangs = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeadressactivity);
        init();
    }

    private void init() {

        isChangs = getIntent().getBooleanExtra("choice", false);
        if (!isChangs) {
            setTitle("更换地址");
            setEditTitle("完成", Color.parseColor("#ff473d"));
        }else {
            setTitle("查看工作路线");
        }
        setTopCallBack(this);
        detailsPresenterImp = new DetailsPresenterImp(this,1);
        address_list = (ListView) findViewById(R.id.address_list);
        // Parsing, the adapter and the click listener are all skipped when the extra is missing or
        // empty, which leaves an empty list.
        if (getIntent().getStringExtra("address") != null && !getIntent().getStringExtra("address").equals("")) {
            // Falls back to 0 when the extra is absent.
            sign_up_id = getIntent().getIntExtra("sign_up_id", 0);
            // The parsed list replaces the initial one. The same instance goes to the adapter, and
            // onEdit later reads selection flags from it.
            listdata = JSON.parseArray(getIntent().getStringExtra("address"), JobAddressBean.class);
            adressAdapter = new ChangeAdressAdapter(this, listdata,isChangs);
            address_list.setAdapter(adressAdapter);
            adressAdapter.notifyDataSetChanged();
            address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the click to the VdsAgent analytics hook before the click is
                    // handled.
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    detailsPresenterImp.tomap(ChangeAdressActivity.this,listdata.get(position));
                }
            });
            return;
        }

    }


    @Override

    public void onBack() {

        finish();
    }

    @Override
    public void onEdit() {
        // Reset on every call so that a true left over from an earlier call cannot suppress the
        // prompt.
        isSelect = false;
        for (int i = 0; i < listdata.size(); i++) {
            JobAddressBean jobAddressBean = listdata.get(i);
            // The first selected address wins. For flags [false, true, true], only index 1 is
            // sent, and the break stops any second request.
            if (jobAddressBean.getSeletect()) {
                isSelect = true;
                // Passes this as the StateInterfaces callback, so the result arrives in success or
                // error.
                detailsPresenterImp.updataAddress(this,sign_up_id,jobAddressBean.getId(),this);
                break;
            }
        }
        if (!isSelect) {
            toast("请选择工作地址");
        }
    }

    @Override
    public void success(String info) {
        // The screen closes only after the server confirms the update. On error the user stays
        // here to retry.
        toast("更改成功");
        finish();
    }

    @Override
    public void error(String info) {
        toast(info);
    }
}
