/*
 * Holds string keys for locally stored or cached values, such as first launch, location
 * coordinates, city and address. ISPERFECT is final; the other keys are static but not final, so
 * any code may reassign them.
 */
package com.melvoza.independence.util;

/**
 * 本地数据/缓存数据 的键
 */
public class Atteribute {

    public static String ISFIRST="isfirst";
    public static String CURRENTLOCATION = "currentlocation";
    public static String CITYLOCATION = "citylocation";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String CITYSHI = "cityshi";
    public static String CITYNAME = "cityname";
    public static String CURRENTADDRESS = "currentAddress";
    public static String CURRENTLOCATIONNAME = "currentlocationname";
    public static final String ISPERFECT = "isperfect";

}
