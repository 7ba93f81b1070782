/*
 * Passes an AddressInfo back from a picking activity: setCityValue stores it under "addressInfo"
 * with result code 100 and finishes the activity, and getCityValue reads the same key.
 */
package com.teldezo.dlrbase.location;

import android.app.Activity;
import android.content.Intent;

public class CityValue {

    public static void setCityValue(Activity activity, AddressInfo addressInfo){
        Intent intent = new Intent();
        intent.putExtra("addressInfo", addressInfo);
        activity.setResult(100, intent);
        activity.finish();
    }

    public static AddressInfo getCityValue(Intent intent){
        AddressInfo addressInfo = new AddressInfo();
        // A null intent yields a new empty AddressInfo.
        if (intent != null){
            addressInfo = (AddressInfo) intent.getSerializableExtra("addressInfo");
        }
        return addressInfo;
    }
}
