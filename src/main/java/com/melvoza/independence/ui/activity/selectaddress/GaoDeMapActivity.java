/*
 * Shows an AMap 2D map centred on the device and lists the points of interest around the map
 * centre for picking. The activity is the map's LocationSource. activate starts a high-accuracy
 * location client. The first good fix moves the camera and only then registers the camera
 * listener. After that, every camera step redraws a centre marker, and every settled position
 * starts a 500 m POI search that replaces the list. A tapped row, or an address returned from
 * AddressSearchActivity, goes to CityValue. The MapView needs each lifecycle callback forwarded to
 * it.
 */
package com.melvoza.independence.ui.activity.selectaddress;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.route.LocationBean;
import com.melvoza.independence.ui.adapter.selectaddress.GaoDeMapAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图，选择定位地点
 */

public class GaoDeMapActivity extends TitleBackActivity implements AMap.OnCameraChangeListener ,PoiSearch.OnPoiSearchListener,View.OnClickListener,LocationSource, AMapLocationListener {

    private AMap aMap;
    private MapView mapView = null;
    private ListView list_view;
    private GaoDeMapAdapter adapter = null;
    /**
     * Rows for nearby POIs, shared with the adapter and fully replaced by each search response.
     */
    private ArrayList<AddressInfo> data = new ArrayList<AddressInfo>();
    private ImageView iv_back;
    private EditText editText;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activitygaodemap);
        mapView = (MapView)findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before init calls getMap.
        mapView.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        list_view = (ListView) findViewById(R.id.lt_view);
        editText = (EditText) findViewById(R.id.ed_content);
        editText.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.back_bt_id);
        iv_back.setOnClickListener(this);
        adapter = new GaoDeMapAdapter(this, data);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions map one to one onto data because the adapter wraps the same list.
                AddressInfo mapInfo = data.get(position);
                CityValue.setCityValue(GaoDeMapActivity.this,mapInfo);
            }
        });

        // The null check limits setUpMap to one run per map instance.
        if (aMap == null){
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the search box opens AddressSearchActivity with request code 102, which
        // onActivityResult checks. On API 21 and above it uses a shared-element transition named
        // "share".
        switch (v.getId()){
            case R.id.back_bt_id:
                finish();
                break;
            case R.id.ed_content:
                Intent intent = new Intent(this,AddressSearchActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, v, "share");
                    startActivityForResult(intent,102,options.toBundle());
                }else{
                    startActivityForResult(intent,102);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from that request carries an address; any other result leaves the
        // current state unchanged.
        if (requestCode == 102 && resultCode == 100 ){
            AddressInfo mapInfo = CityValue.getCityValue(data);
            CityValue.setCityValue(GaoDeMapActivity.this,mapInfo);
        }
    }

    /**
     * aMap.clear removes every overlay first, so after each call exactly one draggable marker sits
     * at the given point.
     */
    public void setImg(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);//设置Marker可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_start));
        aMap.clear();
        aMap.addMarker(markerOptions).showInfoWindow();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called on each movement step, so the marker follows the centre while the map is dragged.
        LatLng myLocation = cameraPosition.target;
        setImg(myLocation);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Searching only once movement ends sends one request per gesture rather than one per
        // frame.
        double myLat = cameraPosition.target.latitude;
        double myLon = cameraPosition.target.longitude;
        initPoiSearch(myLat,myLon);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Clearing comes first, so a null result leaves an empty list. Searches are not tagged, so
        // whichever response arrives last decides the rows.
        if (data.size() != 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        if (poiResult == null) {
            return;
        }

        List<PoiItem> datas = poiResult.getPois();
        for (int p = 0;p < datas.size();p++) {
            PoiItem poiItem = datas.get(p);
            AddressInfo addressInfo = new AddressInfo();
            // parseInt needs a decimal adcode; ids come from the LocationBean built from it, and
            // the row text joins city, district and snippet.
            LocationBean myLocation = new LocationBean(Integer.parseInt(poiItem.getAdCode()),poiItem.getLatLonPoint().getLongitude(),poiItem.getLatLonPoint().getLatitude());
            addressInfo.setCity_id(myLocation.getCityId());
            addressInfo.setRegion_id(myLocation.getRegionId());
            addressInfo.setLatitude(myLocation.getLatitude());
            addressInfo.setLongitude(myLocation.getLongitude());
            addressInfo.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            addressInfo.setRemarks(poiItem.getTitle());
            data.add(addressInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    private void initPoiSearch(double lat,double lon) {
        // With empty keyword and type, only the circular bound limits the search. LatLonPoint
        // takes latitude first, matching this method's parameter order.
        PoiSearch.Query query = new PoiSearch.Query("", "" );//keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
        LatLonPoint lp = new LatLonPoint(lat,lon);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(lp, 500);//设置搜索区域为以lp点为圆心，其周围500米范围
        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
        poiSearch.setBound(bound);//设置poi搜索范围
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//开始搜索
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Deactivating on pause stops, destroys and nulls the location client, so no fixes arrive
        // while the activity is in the background.
        deactivate();

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After onPause the field is usually already null, so the check avoids destroying a client
        // twice.
        if (mlocationClient != null){
            mlocationClient.onDestroy();
        }
    }

    @Override
    @Instrumented
    public void onLocationChanged(AMapLocation amapLocation) {
        VdsAgent.onLocationChanged(this, amapLocation);
        // A fix is used only while the map holds a listener and the SDK reports error code 0; a
        // fix with a nonzero code goes to the log.
        if (mListener != null && amapLocation != null
                && amapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
            // The first successful fix recentres the camera on the device and zooms to 21.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(21));
            // One successful fix is enough; further fixes would pull the camera away from the chosen spot.
            mlocationClient.stopLocation();
            // Registering here means no marker or POI search happens before the first successful
            // fix.
            aMap.setOnCameraChangeListener(this);
        } else {
            LogUtil.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created and started only when
        // none exists, so repeated activation never runs two clients.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the field lets a later activate build and start a fresh client.
        mlocationClient = null;
    }
}
