/*
 * Replaces the start and end markers of the AMap 2D bus-route overlay with the app's walking
 * icons; the superclass does all of the route drawing and calls the two overrides whenever it
 * needs a marker.
 */
package com.melvoza.independence.component.route.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.melvoza.independence.R;

/**
 * 公交路线覆盖物
 */
public class MyBusRouteOverlay extends BusRouteOverlay{
    /**
     * Hands the context, map, path and both points to the superclass unchanged and in the same
     * order.
     */
    public MyBusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
        super(context, aMap, busPath, latLonPoint, latLonPoint1);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_end);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_start);
    }

}
