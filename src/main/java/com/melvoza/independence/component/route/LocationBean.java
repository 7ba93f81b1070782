package com.melvoza.independence.component.route;

import java.io.Serializable;

/**
 * A located point and the area it lies in, built from a district adCode (e.g. 310115) and the
 * point's coordinates. The district code is the region id; its city is the same code with the
 * last two digits zeroed (310115 lies in city 310100), as the city list numbers them.
 */
public class LocationBean implements Serializable {
    private int adCode;
    private double longitude;
    private double latitude;

    public LocationBean(int adCode, double longitude, double latitude) {
        this.adCode = adCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getCityId() {
        return adCode / 100 * 100;
    }

    public int getRegionId() {
        return adCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
