/*
 * Shows each BusStep of one bus path as a list row with up to three texts: the walking leg, the
 * line name, and the boarding and alighting stations with a stop count. getView reuses rows
 * through a Holder stored in the view's tag. Each text is shown or hidden again for every step, so
 * a recycled row never keeps the visibility left by an earlier step.
 */
package com.melvoza.independence.component.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.route.util.AMapUtil;

import java.util.List;

/**
 * The legs of one bus path, one row each: the walk to the stop (if any), then the line to ride,
 * where to get on and off and how many stops it passes.
 */
public class BusSegmentListAdapter extends AbstractAdapter<BusStep> {

    public BusSegmentListAdapter(Context context, List<BusStep> steps) {
        super(context, steps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The row is inflated and its three views looked up only once; later calls read them back
        // from the tag.
        if (convertView == null) {
            convertView = inflate(R.layout.item_bus_segment);
            holder = new Holder();
            holder.walk = (TextView) convertView.findViewById(R.id.tv_segment_walk);
            holder.line = (TextView) convertView.findViewById(R.id.tv_segment_line);
            holder.stations = (TextView) convertView.findViewById(R.id.tv_segment_stations);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BusStep step = getItem(position);
        RouteBusWalkItem walk = step.getWalk();
        // A missing walk, or one of zero distance, hides the walk text; the distance is cut to an
        // int before formatting.
        if (walk != null && walk.getDistance() > 0) {
            holder.walk.setVisibility(View.VISIBLE);
            holder.walk.setText("步行" + AMapUtil.getFriendlyLength((int) walk.getDistance()));
        } else {
            holder.walk.setVisibility(View.GONE);
        }
        RouteBusLineItem line = step.getBusLine();
        // A step with no bus line hides both line texts, leaving at most the walk.
        if (line != null) {
            holder.line.setVisibility(View.VISIBLE);
            holder.stations.setVisibility(View.VISIBLE);
            holder.line.setText(AMapUtil.getSimpleBusLineName(line.getBusLineName()));
            // The count is the passed stations plus one, so 4 passed stations read "5站", the same
            // per-line count OtherRouteActivity adds up for a whole path.
            holder.stations.setText(stationName(line.getDepartureBusStation()) + " 上车 → "
                    + stationName(line.getArrivalBusStation()) + " 下车（" + (line.getPassStationNum() + 1) + "站）");
        } else {
            holder.line.setVisibility(View.GONE);
            holder.stations.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A missing station or a missing name gives an empty string, so the text never shows "null".
     */
    private static String stationName(BusStationItem item) {
        return item == null || item.getBusStationName() == null ? "" : item.getBusStationName();
    }

    static class Holder {
        TextView walk;
        TextView line;
        TextView stations;
    }
}
