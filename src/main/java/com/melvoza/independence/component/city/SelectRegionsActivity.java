/*
 * Region picker for one city. It reads the city id from the "cityId" extra and lists that city's
 * regions from CitiyManager with AdapterRegions. On a tap it returns the region's id and name with
 * result code 200, the code SelectCityActivity waits for, and then closes.
 */
package com.melvoza.independence.component.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SelectRegionsActivity extends TitleBackActivity implements AdapterView.OnItemClickListener{
    private ListView listview;
    private ArrayList<IdNameBean> data = new ArrayList<IdNameBean>();
    private AdapterRegions adapterRegions;
    private int cityid = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityselectregions);
        init();
    }

    private void init(){
        setTitle("选择区域");
        setBack();
        // 0 when the caller sent no cityId.
        cityid = getIntent().getIntExtra("cityId",0);
        CitiyManager citiyManager = new CitiyManager();
        ArrayList<IdNameBean> list = citiyManager.getRegions(this,cityid);
        // Copies into the field list that the adapter shows, so a clicked position indexes the
        // same item in data.
        for (IdNameBean unit : list) {
            data.add(unit);
        }
        listview = (ListView)findViewById(R.id.lt_view);
        listview.setOnItemClickListener(this);
        adapterRegions = new AdapterRegions(this,data);
        listview.setAdapter(adapterRegions);
        adapterRegions.notifyDataSetChanged();

    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent();
        // "id" and "name" are the keys SelectCityActivity reads from this result.
        intent.putExtra("id", data.get(position).getId());
        intent.putExtra("name", data.get(position).getName());
        setResult(200, intent);
        finish();
    }
}
