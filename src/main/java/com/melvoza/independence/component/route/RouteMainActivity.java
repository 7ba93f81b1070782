/*
 * Shows a public-transit route from the device's stored location to a destination passed in the
 * launching intent. It draws the route on an AMap 2D map and lists its steps in a sliding bottom
 * panel. onCreate reads both points, builds the panel and map and places start and end markers,
 * then posts handler message 2. After 1.5 s that message starts an asynchronous bus search, and
 * onBusRouteSearched shows the first path. The "other routes" button hands the whole result to
 * OtherRouteActivity. When a chosen path comes back, the details refresh at once and the map is
 * redrawn 1 s later through handler message 1.
 */
package com.melvoza.independence.component.route;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.melvoza.independence.component.route.util.MyBusRouteOverlay;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RouteMainActivity extends TitleBackActivity implements
		RouteSearch.OnRouteSearchListener {
	private MapView mapView;
	private AMap aMap;
	private Context mContext;
	private ProgressDialog progDialog = null;
	/**
	 * Set in initIntent. The start comes from the location GetAddressInfo holds, and the end comes
	 * from the intent extras.
	 */
	LatLonPoint mStartPoint ;
	LatLonPoint mEndPoint;
	private String city = "";
	private ListView mBusSegmentList;
	private TextView button;
	/**
	 * Stays null until a search returns at least one path or OtherRouteActivity returns a result.
	 * setMapBusRoute reads its start and target positions, so it must be set before any redraw.
	 */
	private BusRouteResult mBusRouteResult;
	private SlidingUpPanelLayout mLayout;
	/**
	 * Tracks whether the bottom panel is expanded so that onKeyDown can collapse it instead of
	 * leaving.
	 */
	private boolean isOpen = false;
	protected static final String TAG = "yjz";
	private TextView routeName;
	private TextView routeTime;
	private TextView routeDetail;
	private ImageView routeImage;
	private BusSegmentListAdapter mBusSegmentListAdapter;
	/**
	 * Holds the path chosen in OtherRouteActivity until the delayed message 1 draws it.
	 */
	private BusPath handlerPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rout_main);
		// Must run before setfromandtoMarker and loadRoute, which read mStartPoint, mEndPoint and
		// city.
		initIntent();
		setTitle("路线");
		setBack();
		button = (TextView) findViewById(R.id.edit_bt_id);
		setEditTitle("其他路线");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent i = new Intent(mContext.getApplicationContext(), OtherRouteActivity.class);
				// Only a successful search with paths sets mBusRouteResult, so before that there
				// is nothing to pass on.
				if(mBusRouteResult != null) {
					i.putExtra("bus_result", mBusRouteResult);
					// onActivityResult checks only the result code, not this request code.
					startActivityForResult(i, 100);
				} else {
					toast("路线查询异常");
				}
			}
		});
		// The click listener above reads mContext only when clicked, which is after this
		// assignment.
		mContext = this;
		initBottonView();
		initMap(savedInstanceState);
		setfromandtoMarker();
		// Message 2 makes mHandler call loadRoute 1500 ms after setup.
		Message msg = new Message();
		msg.what = 2;
		mHandler.sendMessageDelayed(msg, 1500);
	}

	private void initIntent() {
		try {
			// Missing extras default to 0, so an absent destination becomes latitude 0, longitude
			// 0.
			double dou = getIntent().getDoubleExtra("endlat", 0);
			double douer = getIntent().getDoubleExtra("englng", 0);
			mStartPoint = new LatLonPoint(GetAddressInfo.getLatitude(this), GetAddressInfo.getLongitude(this));
			mEndPoint = new LatLonPoint(dou, douer);
			city = GetAddressInfo.getCityName(this);
		} catch (Exception e) {
			toast("获取位置失败");
			finish();
		}
	}

	/**
	 * Message 1 redraws handlerPath and message 2 starts the route search. onDestroy removes both
	 * codes.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1 :
					if(handlerPath != null) {
						setMapBusRoute(handlerPath);
					}
					break;
				case 2 :
					loadRoute();
					break;
				default:
					break;
			}
		}
	};

	private void loadRoute() {
		showProgressDialog();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
				fromAndTo, RouteSearch.BusDefault, city, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		// The result arrives in onBusRouteSearched, which dismisses the dialog shown at the start
		// of this method.
		routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
	}

	/**
	 * 初始化底层地图
	 *
	 * @param savedInstanceState
	 */

	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.route_map);
		mapView.onCreate(savedInstanceState);
		// Fetched only once, so later calls keep the same AMap instance.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * 起点和终点的marker；
	 */
	private void setfromandtoMarker() {
		try {
			aMap.addMarker(new MarkerOptions()
					.position(AMapUtil.convertToLatLng(mStartPoint))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_start)));
			aMap.addMarker(new MarkerOptions()
					.position(AMapUtil.convertToLatLng(mEndPoint))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_end)));
			LatLng target = new LatLng(mStartPoint.getLatitude(),
					mStartPoint.getLongitude());
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
			// Centers on the start point at zoom level 12. The map clear in setRoute removes these
			// markers, and setDetailErroView adds them again.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		} catch (Exception e) {
			finish();
		}

	}

	private void initBottonView() {
		mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		mBusSegmentList = (ListView)findViewById(R.id.bus_segment_list);
		routeName = (TextView) findViewById(R.id.routeName);
		routeTime = (TextView) findViewById(R.id.routeTime);
		routeDetail = (TextView) findViewById(R.id.routeDetail);
		routeImage = (ImageView) findViewById(R.id.routeImage);

		mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelExpanded(View panel) {
				LogUtil.i(TAG, "onPanelExpanded");
				// Swaps the arrow icon so it matches the panel state.
				isOpen = true;
				routeImage.setImageResource(R.drawable.down);
			}

			@Override
			public void onPanelCollapsed(View panel) {
				LogUtil.i(TAG, "onPanelCollapsed");
				isOpen = false;
				routeImage.setImageResource(R.drawable.up);
			}

			@Override
			public void onPanelAnchored(View panel) {
				LogUtil.i(TAG, "onPanelAnchored");
			}

			@Override
			public void onPanelHidden(View panel) {
				LogUtil.i(TAG, "onPanelHidden");
			}
		});
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// The dialog is dismissed before the result is checked, so it closes on both success and
		// error.
		dissmissProgressDialog();
		setRoute(result, errorCode);
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {}

    private void setRoute(BusRouteResult result, int errorCode) {
        // Removes the start and end markers too. On success the overlay draws the route, and the
        // error paths restore the markers through setDetailErroView.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mBusRouteResult = result;
                    // Only the first path is shown here; the others are reached through
                    // OtherRouteActivity.
                    BusPath busPath = mBusRouteResult.getPaths().get(0);
                    setDetailsListView(busPath);
                    setMapBusRoute(busPath);
                } else {
                    ToastUtil.show(mContext, "没有获取到路线");
                    setDetailErroView();
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
                setDetailErroView();
            }
        } else {
            // A failing error code shows only the error view, with no toast.
            setDetailErroView();
        }
    }

    private void setMapBusRoute(BusPath busPath) {
        aMap.clear();// 清理地图上的所有覆盖物
        // The overlay takes its start and target from mBusRouteResult, not from mStartPoint and
        // mEndPoint.
        BusRouteOverlay routeOverlay = new MyBusRouteOverlay(mContext, aMap,
                busPath, mBusRouteResult.getStartPos(),
                mBusRouteResult.getTargetPos());
        // Removing first keeps repeated draws of an overlay from stacking.
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

	/**
	 * 保存当前状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		// Stored under the same key that the intent to OtherRouteActivity uses.
		outState.putParcelable("bus_result", mBusRouteResult);
	}

	private void setDetailView(BusPath busPath) {
        String dur = AMapUtil.getFriendlyTime((int) busPath.getDuration());
        String dis = AMapUtil.getFriendlyLength((int) busPath.getDistance());
        String walkDise= AMapUtil.getFriendlyLength((int)busPath.getWalkDistance());
        // Counts stations across all bus legs. Each step with a bus line adds its passed stations
        // plus one. For legs passing 3 and 5 stations, i = 4 + 6 = 10, and walking steps add
        // nothing.
        int i = 0;
        for (BusStep busStep : busPath.getSteps()) {
            if (busStep.getBusLine() != null)
                i += busStep.getBusLine().getPassStationNum() + 1;
        }
        routeName.setText(AMapUtil.getBusPathTitle(busPath));
        routeTime.setText(dur);
		// The time field may have been hidden, so it is made visible again whenever it is filled.
		if(routeTime.getVisibility() == View.GONE){
			routeTime.setVisibility(View.VISIBLE);
		}
        // Produces text such as "10站 5.2公里 步行300米 2.0元", using the friendly formats from AMapUtil.
        routeDetail.setText(i + "站 " + dis + " 步行" + walkDise + " " + busPath.getCost() + "元");
    }

    private void setDetailErroView() {
    	// setRoute cleared the map, so the start and end markers are put back.
    	setfromandtoMarker();
		routeName.setText("未查询到路线");
		routeTime.setText("0小时");
		if(routeTime.getVisibility() == View.GONE){
			routeTime.setVisibility(View.VISIBLE);
		}
		// Fixed placeholder text in the same layout as the success summary.
		routeDetail.setText("0站 0公里 步行0米 0元");
	}

    private void setDetailsListView(BusPath busPath) {
        // The adapter gets the step list of the path directly, one row per step.
        mBusSegmentListAdapter = new BusSegmentListAdapter(getApplicationContext(), busPath.getSteps());
        mBusSegmentList.setAdapter(mBusSegmentListAdapter);

        // Fills the summary fields in the same pass as the list.
        setDetailView(busPath);
    }
	// 当其它路线查询页面返回结果后刷新路线和地图
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of OtherRouteActivity.RESULT_ROUTE triggers a refresh. Any other code
		// leaves the current route as it is.
		if (resultCode == OtherRouteActivity.RESULT_ROUTE) {
			BusPath busPath = data.getParcelableExtra("bus_path");
			setDetailView(busPath);
			// Replaced before the delayed redraw, so the overlay uses the start and target of the
			// returned result.
			mBusRouteResult = data.getParcelableExtra("bus_result");
			setDetailsListView(busPath);
			handlerPath = busPath;
			Message msg1 = new Message();
			msg1.what = 1;
			// The map redraw happens 1000 ms later through message 1 and handlerPath, while the
			// text and list update immediately.
			mHandler.sendMessageDelayed(msg1, 1000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs these lifecycle calls forwarded to keep its rendering in step with the
		// activity.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Removes pending search and redraw messages so that neither runs after destruction.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}

	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// A single dialog instance is created once and reused for later searches.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// Cancelling hides the dialog but does not stop the running search.
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
		VdsAgent.showDialog((Dialog) progDialog);
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses an expanded panel and consumes the key. The next Back then goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isOpen == true) {
			mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);// 收滑动窗口
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
