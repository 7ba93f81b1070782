package com.melvoza.independence.component.route.util;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.List;
import java.util.Locale;

/**
 * Map helpers: point conversion, distance between two points and the friendly texts of a bus
 * route (length, time, line names).
 */
public class AMapUtil {

    /**
     * Text returned by getLength when the distance cannot be worked out.
     */
    public static final String UNKNOWN = "未知";

    private AMapUtil() {
    }

    /**
     * Converts a search-side point into a map-side point; null stays null.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Straight-line distance between two points as "850m" or "3.2km". A missing point, or a point
     * at 0,0 (no location stored), gives "未知".
     */
    public static String getLength(LatLng start, LatLng end) {
        if (start == null || end == null || isUnset(start) || isUnset(end)) {
            return UNKNOWN;
        }
        float meters = AMapUtils.calculateLineDistance(start, end);
        if (Float.isNaN(meters) || meters < 0) {
            return UNKNOWN;
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.getDefault(), "%.1fkm", meters / 1000f);
    }

    private static boolean isUnset(LatLng latLng) {
        return latLng.latitude == 0 && latLng.longitude == 0;
    }

    /**
     * 850 gives "850米", 3200 gives "3.2公里".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return String.format(Locale.getDefault(), "%.1f公里", lenMeter / 1000f);
        }
        return lenMeter + "米";
    }

    /**
     * 45 seconds gives "1分钟", 4500 gives "1小时15分钟"; whole hours drop the minutes.
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return minute == 0 ? hour + "小时" : hour + "小时" + minute + "分钟";
        }
        int minute = second / 60;
        return (minute == 0 ? 1 : minute) + "分钟";
    }

    /**
     * The names of the lines a bus path rides, in order, joined by " > ", e.g. "地铁2号线 > 46路".
     * A line name's bracketed terminus part is cut off. A path with no bus leg is "步行".
     */
    public static String getBusPathTitle(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        List<BusStep> steps = busPath.getSteps();
        if (steps == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (BusStep step : steps) {
            RouteBusLineItem line = step.getBusLine();
            if (line == null || line.getBusLineName() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" > ");
            }
            sb.append(getSimpleBusLineName(line.getBusLineName()));
        }
        return sb.length() == 0 ? "步行" : sb.toString();
    }

    /**
     * "46路(火车站--动物园)" gives "46路".
     */
    public static String getSimpleBusLineName(String busLineName) {
        if (busLineName == null) {
            return "";
        }
        return busLineName.replaceAll("\\(.*?\\)", "");
    }
}
