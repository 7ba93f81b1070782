/*
 * Shows the bus paths of a route search, received as the parcelable extra "bus_result", and
 * returns the one tapped. onCreate copies the result's paths into mPaths. Both the adapter and
 * onItemClick index that same list, so a row position maps straight to its path. PathAdapter
 * derives each row's stop total from the path's steps and formats the time, distance, walk and
 * fare through AMapUtil.
 */
package com.melvoza.independence.component.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.route.util.AMapUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Every bus path of a route search ("bus_result"), one row each. Picking one returns it to
 * RouteMainActivity with result code 100, as "bus_path" together with the whole "bus_result".
 */
public class OtherRouteActivity extends TitleBackActivity implements AdapterView.OnItemClickListener {

    /**
     * The result code the calling screen compares against to accept the chosen path.
     */
    public static final int RESULT_ROUTE = 100;

    /**
     * Kept only so the whole search can go back together with the chosen path.
     */
    private BusRouteResult mBusRouteResult;
    private List<BusPath> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_route);
        setTitle("其他路线");
        setBack();
        mBusRouteResult = getIntent().getParcelableExtra("bus_result");
        // A missing extra or a missing path list leaves mPaths empty, so the screen shows an empty
        // list rather than failing.
        if (mBusRouteResult != null && mBusRouteResult.getPaths() != null) {
            mPaths.addAll(mBusRouteResult.getPaths());
        }
        ListView listView = (ListView) findViewById(R.id.lv_other_route);
        listView.setAdapter(new PathAdapter(mPaths));
        listView.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the GrowingIO SDK before it is handled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent data = new Intent();
        // position indexes mPaths, the same list the adapter shows.
        data.putExtra("bus_path", mPaths.get(position));
        data.putExtra("bus_result", mBusRouteResult);
        setResult(RESULT_ROUTE, data);
        finish();
    }

    /**
     * A row shows the lines ridden and "time | stops | distance | walk | fare".
     */
    private class PathAdapter extends AbstractAdapter<BusPath> {

        PathAdapter(List<BusPath> list) {
            super(OtherRouteActivity.this, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are used as they are; both texts are looked up on every call, since
            // there is no holder.
            if (convertView == null) {
                convertView = inflate(R.layout.item_other_route);
            }
            BusPath path = getItem(position);
            // Sums passed stations plus one for each step that rides a line, and walk-only steps
            // add nothing; lines passing 4 and 2 stations give 5 + 3 = 8站. Duration, distance and
            // walk distance are cut to int before formatting, and the cost is printed as it is,
            // followed by 元.
            int stations = 0;
            if (path.getSteps() != null) {
                for (BusStep step : path.getSteps()) {
                    if (step.getBusLine() != null) {
                        stations += step.getBusLine().getPassStationNum() + 1;
                    }
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_other_route_name)).setText(AMapUtil.getBusPathTitle(path));
            ((TextView) convertView.findViewById(R.id.tv_other_route_detail)).setText(
                    AMapUtil.getFriendlyTime((int) path.getDuration()) + " | " + stations + "站 | "
                            + AMapUtil.getFriendlyLength((int) path.getDistance()) + " | 步行"
                            + AMapUtil.getFriendlyLength((int) path.getWalkDistance()) + " | " + path.getCost() + "元");
            return convertView;
        }
    }
}
