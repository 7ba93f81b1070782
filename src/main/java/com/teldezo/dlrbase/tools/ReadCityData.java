package com.teldezo.dlrbase.tools;

import android.content.Context;

import com.teldezo.dlrbase.tools.file.ReadRawData;

/**
 * 读取随包城市数据: the bundled city list (assets/city.json), used until the server's list is
 * loaded.
 */
public class ReadCityData {
    public static final String CITY_JSON_FILE = "city.json";

    /**
     * The JSON text of the bundled city list, or "" when it is missing.
     */
    public static String initCityJson(Context context) {
        return ReadRawData.initMetaData(context, CITY_JSON_FILE);
    }
}
