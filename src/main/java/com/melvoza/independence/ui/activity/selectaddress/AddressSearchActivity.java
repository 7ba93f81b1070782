/*
 * Turns typed text into a list of addresses the user can pick, using AMap input tips and POI
 * search. Each edit sends an asynchronous tips request. onGetInputtips then clears the shared data
 * list and fills it from tips that carry coordinates. A tip without coordinates starts a POI
 * search whose first hit is appended later. A generation counter tags each POI listener so that
 * late results from an older batch are dropped.
 */
package com.melvoza.independence.ui.activity.selectaddress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.location.SearchInterface;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.route.LocationBean;
import com.melvoza.independence.ui.adapter.selectaddress.GaoDeMapAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class AddressSearchActivity extends TitleBackActivity implements View.OnClickListener, Inputtips.InputtipsListener,SearchInterface,PoiSearch.OnPoiSearchListener{
    private TextView tv_cancel;
    private TextView tv_error;
    private EditText ed_content;
    private ListView list_view;
    private GaoDeMapAdapter adapter = null;
    /**
     * Backing list shared with the adapter; every add or clear must be followed by
     * notifyDataSetChanged or the ListView shows stale rows.
     */
    private ArrayList<AddressInfo> data = new ArrayList<>();
    private InputtipsQuery inputquery;
    private Inputtips inputtips;
    private LocationBean myLocation;
    private PoiSearch poiSearch;
    /**
     * Number of the latest tips batch; listenerFor compares against it to discard POI callbacks
     * from earlier batches.
     */
    private int searchGeneration;

    /**
     * Captures the generation at search time and forwards only if it still matches. Example: "ab"
     * produces batch 1 and starts a POI search, then "abc" produces batch 2; when batch 1's search
     * returns, 1 != 2, so its row is not mixed into the "abc" list.
     */
    private PoiSearch.OnPoiSearchListener listenerFor(final int generation) {
        return new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (generation == searchGeneration) AddressSearchActivity.this.onPoiSearched(poiResult, i);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                if (generation == searchGeneration) AddressSearchActivity.this.onPoiItemSearched(poiItem, i);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityaddresssearch);

        init();
    }

    private void init() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_content.addTextChangedListener(textWatcher);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error.setVisibility(View.GONE);
        list_view = (ListView) findViewById(R.id.lt_view);
        // The last argument registers this activity as the SearchInterface whose pull toggles the
        // empty-list message.
        adapter = new GaoDeMapAdapter(this, data, true,this);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Position indexes data directly, which holds because the adapter was built on the
                // same list.
                AddressInfo mapInfo = data.get(position);
                CityValue.setCityValue(AddressSearchActivity.this,mapInfo);
            }
        });

        // Returning true for a hardware Enter consumes the key so no newline or default action
        // follows; everything else is left to the framework.
        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions deliver no key event
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_cancel){
            finish();
        }
    }

    /**
     * 输入提示结果的回调
     */

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Bumping first retires every POI search started for the previous batch, even when this
        // batch reports an error.
        final int generation = ++searchGeneration;
        // Clearing happens on every callback, so a result code other than 1000 leaves the list
        // empty.
        if (data.size() != 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        if (rCode == 1000) {
            for (Tip tip:tipList) {
                if (tip.getPoint() != null){
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddress(tip.getDistrict() + tip.getAddress());
                    addressInfo.setRemarks(tip.getName());
                    // parseInt needs a decimal adcode and throws NumberFormatException otherwise;
                    // city and region ids are read back from the LocationBean built from it.
                    myLocation = new LocationBean(Integer.parseInt(tip.getAdcode()),tip.getPoint().getLongitude(),tip.getPoint().getLatitude());
                    addressInfo.setLatitude(myLocation.getLatitude());
                    addressInfo.setLongitude(myLocation.getLongitude());
                    addressInfo.setCity_id(myLocation.getCityId());
                    addressInfo.setRegion_id(myLocation.getRegionId());
                    data.add(addressInfo);
                    adapter.notifyDataSetChanged();
                }else {
                    // A tip with an id but no point is looked up by id; any row it yields arrives
                    // after the rows this loop adds synchronously.
                    if (tip.getPoiID() != null){
                        poiSearch = new PoiSearch(AddressSearchActivity.this, null);
                        poiSearch.setOnPoiSearchListener(listenerFor(generation));
                        poiSearch.searchPOIIdAsyn(tip.getPoiID());
                    }else {
                        // Without point or id, the box text rather than the tip is searched, so
                        // several such tips start identical searches and can append the same first
                        // hit more than once.
                        PoiSearch.Query query = new PoiSearch.Query(ed_content.getText().toString(), "", "");
                        query.setPageSize(5);// 设置每页最多返回多少条poiitem
                        query.setPageNum(1);//设置查询页码
                        poiSearch = new PoiSearch(AddressSearchActivity.this, query);
                        poiSearch.setOnPoiSearchListener(listenerFor(generation));
                        poiSearch.searchPOIAsyn();
                    }
                }
            }
        }
    }

    @Override
    public void pull() {
        // Shows the error text exactly when the list is empty.
        if (data.size() == 0){
            tv_error.setVisibility(View.VISIBLE);
        }else {
            tv_error.setVisibility(View.GONE);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Fires on every edit, including deletion to empty text, with no city filter;
                // nothing cancels earlier requests, so their callbacks reach onGetInputtips in
                // arrival order.
                inputquery = new InputtipsQuery(editable.toString(), "");
                inputquery.setCityLimit(false);
                inputtips = new Inputtips(AddressSearchActivity.this, inputquery);
                inputtips.setInputtipsListener(AddressSearchActivity.this);
                inputtips.requestInputtipsAsyn();
            } catch (Exception e) {
                // A failure here is only printed; the list keeps its previous rows.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Uses only the first POI, so each search appends at most one row, with city, district and
        // snippet joined as the address.
        if (poiResult != null && poiResult.getPois().size() > 0 ){
            PoiItem poiItem = poiResult.getPois().get(0);
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            addressInfo.setRemarks(poiItem.getTitle());
            myLocation = new LocationBean(Integer.parseInt(poiItem.getAdCode()),poiItem.getLatLonPoint().getLongitude(),poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLatitude(myLocation.getLatitude());
            addressInfo.setLongitude(myLocation.getLongitude());
            addressInfo.setCity_id(myLocation.getCityId());
            addressInfo.setRegion_id(myLocation.getRegionId());
            data.add(addressInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
