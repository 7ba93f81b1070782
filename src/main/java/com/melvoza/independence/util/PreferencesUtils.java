/*
 * Presents several SharedPreferences files, each wrapped by SPUtils, as one key-value store. init
 * must run first and fixes the order: the store named by spName, then four fixed names. Writes go
 * only to that first store, and reads return the value from the first store that has the key.
 * remove and contains cover every store, so a value written now shadows any copy left in the older
 * stores.
 */
package com.melvoza.independence.util;

import android.content.Context;

import com.blankj.utilcode.utils.SPUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PreferencesUtils {

    /**
     * Null until init runs; every other method dereferences it.
     */
    private static List<SPUtils> mSPUtils;

    public static void init(Context context, String spName){

        mSPUtils = new LinkedList<>();
        mSPUtils.add(new SPUtils(context, spName));//保存至首位
        mSPUtils.add(new SPUtils(context, "sp"));
        mSPUtils.add(new SPUtils(context, "SPUtils"));
        mSPUtils.add(new SPUtils(context, "lizhiguize"));
        mSPUtils.add(new SPUtils(context, "SignUp"));

    }

    public static void putString(String key, String value) {
        // Only the primary store is written. E.g. a token also present in "sp" keeps its old copy
        // there, hidden because the primary store is searched first.
        mSPUtils.get(0).putString(key, value);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
               // Checking contains first lets a later store supply the key when an earlier one
               // lacks it.
               defaultValue = sp.getString(key);
               break;
            }
        }
        return defaultValue;
    }

    public static void putInt(String key, int value) {
        mSPUtils.get(0).putInt(key, value);
    }

    public static int getInt(String key) {
        // Absent keys give -1 for int, long and float, false for boolean and null for string,
        // unless a default is passed.
        return getInt(key,-1);
    }

    public static int getInt(String key,int defaultValue) {
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
                defaultValue = sp.getInt(key);
                break;
            }
        }
        return defaultValue;
    }

    public static void putLong(String key, long value) {
        mSPUtils.get(0).putLong(key, value);
    }

    public static long getLong(String key){
        return getLong(key,-1L);
    }

    public static long getLong(String key,long defaultValue){
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
                defaultValue = sp.getLong(key);
                break;
            }
        }
        return defaultValue;
    }

    public static void putFloat(String key, float value) {
        mSPUtils.get(0).putFloat(key, value);
    }

    public static float getFloat(String key) {
        return getFloat(key, -1F);
    }

    public static float getFloat(String key, float defaultValue) {
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
                defaultValue = sp.getFloat(key);
                break;
            }
        }
        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        mSPUtils.get(0).putBoolean(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
                defaultValue = sp.getBoolean(key);
                break;
            }
        }
        return defaultValue;
    }

    /**
     * On duplicate keys, earlier stores overwrite later ones in this map. This matches
     * the getters' order.
     */
    public static Map<String, Object> getAll() {
        Map<String, Object> data = new HashMap<>();
        for (int i = mSPUtils.size() - 1; i >= 0; i--){
            data.putAll(mSPUtils.get(i).getAll());
        }
        return data;
    }

    public static void remove(String key) {
        for (SPUtils sp :mSPUtils){
            // Removal covers every store, so no older copy resurfaces through the search order.
            sp.remove(key);
        }
    }

    public static boolean contains(String key) {
        for (SPUtils sp :mSPUtils){
            if (sp.contains(key)){
                return true;
            }
        }
        return false;
    }

    public static void clear() {
        // Only the list of stores is emptied, not their data. Afterwards the getters return their
        // defaults and every put fails on get(0) until init runs again.
        mSPUtils.clear();
    }

}
