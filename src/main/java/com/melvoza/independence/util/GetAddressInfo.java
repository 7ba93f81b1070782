/*
 * Saves and reads location settings as strings through MySharedPreferences, each under its own
 * Atteribute constant. The save methods and the getters both pass that constant as both arguments.
 * The getters return a fixed fallback when the stored text is null or empty. For numeric values
 * they parse the text and keep the fallback when parsing throws.
 */
package com.melvoza.independence.util;

import android.content.Context;

public class GetAddressInfo {
    /**
     * 保存城市的id
     * @param c
     * @param cityshi
     */
    public static void  savaCityshi(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CITYSHI,Atteribute.CITYSHI,cityshi);

    }
    /**
     * 保存城市的中文名称
     * @param c
     * @param cityshi
     */
    public static void  savaCityname(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CITYNAME,Atteribute.CITYNAME,cityshi);

    }

    /**
     * 保存纬度
     * @param c
     * @param lati
     */
    public static void savaLatitude(Context c, String lati){
        MySharedPreferences.Writ(Atteribute.LATITUDE,Atteribute.LATITUDE,lati);
    }

    /**
     * 保存经度
     * @param c
     * @param longi
     */
    public  static  void savaLongitude(Context c,String longi){
        MySharedPreferences.Writ(Atteribute.LONGITUDE,Atteribute.LONGITUDE,longi);
    }

    /**
     * 保存手动切换的地址id
     * @param c
     * @param cityshi
     */
    public static void  savaCitylocation(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CITYLOCATION,Atteribute.CITYLOCATION,cityshi);

    }

    /**
     * 存储当前的location
     * @param c
     * @param cityshi
     */
    public static void  savaCurrentlocation(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CURRENTLOCATION,Atteribute.CURRENTLOCATION,cityshi);

    }


    public static void  savaCurrentAddress(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CURRENTADDRESS,Atteribute.CURRENTADDRESS,cityshi);
    }

    public static void  savaCurrentlocationName(Context c, String cityshi) {
        MySharedPreferences.Writ(Atteribute.CURRENTLOCATIONNAME,Atteribute.CURRENTLOCATIONNAME,cityshi);
    }




    /**
     * Returns the saved city id, or 310100 when nothing is stored or the text is not an int;
     * "12345" gives 12345, while "abc" gives 310100.
     */
    public static int getCityId(){
        int aa=310100;
        if (MySharedPreferences.Read(Atteribute.CITYSHI,Atteribute.CITYSHI)==null|| MySharedPreferences.Read(Atteribute.CITYSHI,Atteribute.CITYSHI).equals("")){

            return aa;
        }else {
            try {
                // Integer.parseInt rejects spaces and decimals, so " 1" or "1.0" also fall back to
                // 310100.
                aa = Integer.parseInt(MySharedPreferences.Read(Atteribute.CITYSHI,Atteribute.CITYSHI));
            } catch (Exception e) {
            }
            return aa;
        }
    }

    /**
     * 获取当前的城市的id
     * @return
     */
    @Deprecated
    public static int getCityshi(Context c){
        // Same result as getCityId; the Context is not consulted.
        return getCityId();
    }

    /**
     * 获取当前的纬度
     * @param c
     * @return
     */
    public static Double getLatitude(Context c){
        // Double.valueOf accepts forms such as "31.2" or "3.12e1" and ignores surrounding
        // whitespace; anything else keeps 31.271611.
        Double aa=31.271611;
        if (MySharedPreferences.Read(Atteribute.LATITUDE,Atteribute.LATITUDE)==null||MySharedPreferences.Read(Atteribute.LATITUDE,Atteribute.LATITUDE).equals("")){

            return aa;
        }else {
            try {
                aa = Double.valueOf(MySharedPreferences.Read(Atteribute.LATITUDE,Atteribute.LATITUDE));
            } catch (Exception e) {
            }
            return aa;
        }
    }

    /**
     * 获取当前的经度
     * @param c
     * @return
     */
    public static Double getLongitude(Context c){
        // Same read-check-parse sequence as getLatitude, with fallback 121.533843.
        Double aa=121.533843;
        if (MySharedPreferences.Read(Atteribute.LONGITUDE,Atteribute.LONGITUDE)==null||MySharedPreferences.Read(Atteribute.LONGITUDE,Atteribute.LONGITUDE).equals("")){

            return aa;
        }else {
            try {
                aa = Double.valueOf(MySharedPreferences.Read(Atteribute.LONGITUDE,Atteribute.LONGITUDE));
            } catch (Exception e) {
            }
            return aa;
        }
    }

    /**
     * 获取当前的城市名称
     * @param c
     * @return
     */
    public static String getCityName(Context c){
        // Returned as stored with no parsing, so any non-empty text, even whitespace only,
        // replaces the default name.
        String aa="上海市";
        if (MySharedPreferences.Read(Atteribute.CITYNAME,Atteribute.CITYNAME)==null||MySharedPreferences.Read(Atteribute.CITYNAME,Atteribute.CITYNAME).equals("")){

            return aa;
        }else {

            aa = MySharedPreferences.Read(Atteribute.CITYNAME,Atteribute.CITYNAME);

            return aa;
        }
    }

    /**
     * 获取手动切换的地址id
     * @param c
     * @return
     */
    public static int getCitylocation(Context c){
        // Defaults to 0 rather than a city id, so 0 means nothing was saved by savaCitylocation or
        // the saved text was not an int.
        int aa=0;
        if (MySharedPreferences.Read(Atteribute.CITYLOCATION,Atteribute.CITYLOCATION)==null|| MySharedPreferences.Read(Atteribute.CITYLOCATION,Atteribute.CITYLOCATION).equals("")){

            return aa;
        }else {
            try {
                aa = Integer.parseInt(MySharedPreferences.Read(Atteribute.CITYLOCATION,Atteribute.CITYLOCATION));
            } catch (Exception e) {
            }
            return aa;
        }
    }

    /**
     * 获取手机当前的城市ID
     * @param c
     * @return
     */
    public static int getCurrentlocation(Context c){
        // Same fallback 310100 as getCityId, but reads the key written by savaCurrentlocation.
        int aa=310100;
        if (MySharedPreferences.Read(Atteribute.CURRENTLOCATION,Atteribute.CURRENTLOCATION)==null|| MySharedPreferences.Read(Atteribute.CURRENTLOCATION,Atteribute.CURRENTLOCATION).equals("")){

            return aa;
        }else {
            try {
                aa = Integer.parseInt(MySharedPreferences.Read(Atteribute.CURRENTLOCATION,Atteribute.CURRENTLOCATION));
            } catch (Exception e) {
            }
            return aa;
        }
    }

    /**
     * 获取当前城市中文名称
     * @param c
     * @return
     */
    public static String getCurrentlocationName(Context c){
        String aa="上海市";
        if (MySharedPreferences.Read(Atteribute.CURRENTLOCATIONNAME,Atteribute.CURRENTLOCATIONNAME)==null|| MySharedPreferences.Read(Atteribute.CURRENTLOCATIONNAME,Atteribute.CURRENTLOCATIONNAME).equals("")){

            return aa;
        }else {

            aa = MySharedPreferences.Read(Atteribute.CURRENTLOCATIONNAME,Atteribute.CURRENTLOCATIONNAME);


            return aa;
        }
    }

    /**
     * 获取当前城市的详细地址
     * @param c
     * @return
     */
    public static String getCurrentLocationAddress(Context c){
        // Falls back to the same literal as the name getters rather than to an address.
        String aa="上海市";
        if (MySharedPreferences.Read(Atteribute.CURRENTADDRESS,Atteribute.CURRENTADDRESS)==null|| MySharedPreferences.Read(Atteribute.CURRENTADDRESS,Atteribute.CURRENTADDRESS).equals("")){

            return aa;
        }else {

            aa = MySharedPreferences.Read(Atteribute.CURRENTADDRESS,Atteribute.CURRENTADDRESS);


            return aa;
        }
    }
}
