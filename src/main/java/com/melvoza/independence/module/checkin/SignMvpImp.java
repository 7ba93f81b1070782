/*
 * Supplies the data side of the check-in screen: it fetches date and sign-record lists and posts
 * punches through Http2request, and it tracks the device position with an AMap location client.
 * Each network result is parsed into SignListBean objects and handed to the SignMvpPersenter,
 * while errors only become toasts. Location callbacks store longitude, latitude and an address in
 * fields that getPunchBean later copies into a punch. A punch therefore carries real coordinates
 * only after getLocation has delivered a fix; until then they are 0.0 and address is null.
 */
package com.melvoza.independence.module.checkin;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.mode.sign.SignMvpBean;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.threeten.bp.Instant;

public class SignMvpImp {
    private SignMvpPersenter signMvpPersenter;
    private Context context;

    /**
     * Written only by the location listener on a successful fix and read by getPunchBean.
     */
    private double longitude;
    private double latitude;
    private AMapLocationClient mLocationClient = null;
    /**
     * Runs for every fix the client reports. Error code 0 means success: the position and address
     * are stored and isGPSoK is set true. Any other code clears isGPSoK and tells the presenter
     * that no position is available, while values stored by an earlier success stay in place.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        @Instrumented
        public void onLocationChanged(AMapLocation amapLocation) {
            VdsAgent.onLocationChanged(this, amapLocation);
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                amapLocation.getAddress();
                isGPSoK = true;
                longitude = amapLocation.getLongitude();//经度
                latitude = amapLocation.getLatitude();//纬度
                // When AMap returns no street address (null or empty), the stored address falls
                // back to city followed by district with no separator, e.g. city "X" and district
                // "Y" give "XY".
                if (amapLocation.getAddress() == null || amapLocation.getAddress().equals(""))
                    address = amapLocation.getCity() + amapLocation.getDistrict();
                else
                    address = amapLocation.getAddress();
                // The presenter gets the raw address, which may be null or empty, plus the
                // city+district string, independently of the fallback stored above.
                signMvpPersenter.address(amapLocation.getAddress(), amapLocation.getCity() + amapLocation.getDistrict());
            } else {
                isGPSoK = false;
                signMvpPersenter.addressNoGps();
            }
        }
    };
    private AMapLocationClientOption mLocationOption = null;
    private Http2request http2request;
    private PageHelper simplePageHlep;
    private String address;
    /**
     * Outcome of the latest AMap callback; isGPSoK() consults it only when the system GPS provider
     * is off.
     */
    private boolean isGPSoK = false;

    /**
     * Each instance owns its own request helper and page tracker, so paging state belongs to one
     * instance.
     */
    public SignMvpImp(Context context, SignMvpPersenter signMvpPersenter) {
        this.context = context;
        this.signMvpPersenter = signMvpPersenter;
        http2request = new Http2request(context);
        simplePageHlep = new PageHelper();

    }

    /**
     * Requests the dates for a job at one address; the parsed list goes to setTimeData, and
     * failures are only toasted.
     */
    public void getDateList(int jobId, int job_address_id) {
        JobIdBean idBean = new JobIdBean();
        idBean.job_id = jobId;
        idBean.job_address_id = job_address_id;
        http2request.getDateList(idBean, new Http2Interface() {
            @Override
            public void ok(String result) {
                HttpJsonBean<SignListBean> httpJsonBean = new HttpJsonBean(result, SignListBean.class);
                signMvpPersenter.setTimeData((ArrayList<SignListBean>) httpJsonBean.getBeanList());
            }

            @Override
            public void error(Context context, int error, String msg) {
                ToastUtil.show(context, msg);
            }
        });

    }

    /**
     * Returns whole seconds since the Unix epoch, not milliseconds; e.g. a clock 1.5 s past the
     * epoch yields 1.
     */
    public long getCurrentTime() {
        Instant instant = Instant.now();//也可以获得当前时间
        return instant.getEpochSecond();

    }

    /**
     * The page index is taken from PageHelper before the request and captured as final, so the
     * callback confirms exactly the page that was requested.
     */
    public void loadSignList(Boolean isRefresh, int jobId, int job_address_id, long date) {
        final int loadPage = simplePageHlep.getPage(!isRefresh);
        SignMvpBean signMvpBean = new SignMvpBean();
        signMvpBean.job_id = jobId;
        signMvpBean.job_address_id = job_address_id;
        signMvpBean.page = loadPage;
        signMvpBean.date = date;//最小打卡时间
        http2request.loadSignList(signMvpBean, new Http2Interface() {
            @Override
            public void ok(String result) {
                HttpJsonBean<SignListBean> httpJsonBean = new HttpJsonBean(result, SignListBean.class);
                // The helper is told the page succeeded only when the response holds a list; the
                // presenter is called either way and may receive null.
                if (httpJsonBean.getBeanList() != null)
                    simplePageHlep.loadOk(loadPage, isRefresh);
                signMvpPersenter.setSignData(isRefresh, (ArrayList<SignListBean>) httpJsonBean.getBeanList());


            }

            @Override
            public void error(Context context, int error, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Posts a punch such as one built by getPunchBean; on success the response is parsed as a
     * single SignListBean and passed to punchSuccess.
     */
    public void conmitPunchBean(PunchBardBean punchBardBean) {
        http2request.conmitPunchBean(punchBardBean, new Http2Interface() {
            @Override
            public void ok(String result) {
                HttpJsonBean<SignListBean> httpJsonBean = new HttpJsonBean(result, SignListBean.class);
                signMvpPersenter.punchSuccess(httpJsonBean.getBean());
            }

            @Override
            public void error(Context context, int error, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Combines the caller's ids and punch type with the most recent position stored by the
     * location listener; nothing here waits for a fresh fix.
     */
    public PunchBardBean getPunchBean(int jobId, int job_address_id, int punch_type) {
        PunchBardBean punchBardBean = new PunchBardBean();
        punchBardBean.job_id = jobId;
        punchBardBean.job_address_id = job_address_id;
        punchBardBean.punch_type = punch_type;
        punchBardBean.address = address;
        punchBardBean.latitude = latitude;
        punchBardBean.longitude = longitude;
        return punchBardBean;
    }

    /**
     * True when the system GPS provider is enabled; otherwise it falls back to whether the last
     * AMap fix succeeded, so a fix obtained without GPS still counts.
     */
    public boolean isGPSoK() {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) return true;
        else return isGPSoK;

    }

    public void getLocation() {
        // Releases any running client first, so repeated calls never leave two clients delivering
        // fixes to the same listener.
        stopLocation();
        //初始化client
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // Applies the options: continuous mode (once-location false) with a 2000 ms interval keeps
        // fixes arriving about every two seconds until stopLocation runs, mock locations are
        // refused, and addresses are requested so the listener can read them.
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位，每隔固定时间发起一次定位请求
        mLocationClient.startLocation();

    }

    /** Stops and releases the client that getLocation started, if any. */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Nulling the field makes a second call a no-op and lets getLocation build a fresh
            // client.
            mLocationClient = null;
        }
    }


}
