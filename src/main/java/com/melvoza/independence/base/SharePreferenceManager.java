/*
 * Reads and writes values in named SharedPreferences files, where path picks the file, through an
 * RxSharedPreferences wrapper built on each call. The plain setters and getters store each value
 * under its own key. The user-cache methods instead keep one map under user_key in that file. Each
 * save reads that map, puts one entry and writes the whole map back. Class-keyed and Type-keyed
 * entries hold Gson JSON strings, and the getters rebuild the same key string to find and decode
 * them.
 */
package com.melvoza.independence.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.teldezo.common.tools.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class SharePreferenceManager {
    @NonNull
    Context mContext;

    @Inject
    public SharePreferenceManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * 获取存储器
     */
    private RxSharedPreferences getSharePrefrences(String saveKey) {
        // Opens the file in MODE_PRIVATE and wraps it anew on each call, so no wrapper is held
        // between calls.
        return RxSharedPreferences.create(mContext.getSharedPreferences(saveKey, Context.MODE_PRIVATE));
    }

    /**
     * 设置缓存
     */
    public <T> void setCache(String path, String key, T value,Class<T> clazz) {
        getSharePrefrences(path).setEntity(key, clazz, value);
    }

    public <T> void setCacheInt(String path, String key, Integer value) {
        getSharePrefrences(path).setInteger(key, value);
    }

    public <T> void setCacheLong(String path, String key, Long value) {
        getSharePrefrences(path).setLong(key, value);
    }

    public <T> void setCacheFloat(String path, String key, Float value) {
        getSharePrefrences(path).setFloat(key, value);
    }
    public <T> void setCacheBOOLEAN(String path, String key, Boolean value) {
        getSharePrefrences(path).setBoolean(key, value);
    }

    public <T> void setCacheString(String path, String key, String value) {
        getSharePrefrences(path).setString(key, value);
    }

    public <T> void setCacheNumber(String path, String key, Number value) {
        getSharePrefrences(path).setEntity(key, Number.class, value );
    }

    /**
     * Uses the class's full name as the key, for example com.x.Foo. getCache(path, clazz) reads
     * the same key back.
     */
    public <T> void setCache(String path,T value,Class<T> clazz) {
        getSharePrefrences(path).setEntity(clazz.getName(), clazz, value);
    }

    /**
     * 存储了javabean对象
     */
    public <T> void setEntity(String path,@NonNull String key, Class<T> clazz, T value) {
        getSharePrefrences(path).setEntity(key, clazz, value);
    }

    public <T> void setEntity(String path,@NonNull String key, List<T> list) {
        getSharePrefrences(path).setEntity(key, list);
    }

    public <K, V> void setEntity(String path,@NonNull String key, Map<K, V> map) {
        getSharePrefrences(path).setEntity(key, map);
    }


    /**
     * 获取javabean对象
     */
    public <T> T getCache(String path,Class<T> clazz){
        return getSharePrefrences(path).getEntity(clazz.getName(),clazz);
    }

    public <T> T getCache(String path,String key,Class<T> clazz){
        return getSharePrefrences(path).getEntity(key,clazz);
    }

    public Integer getCacheInt(String path, String key){
        // Returns -1 when the key is missing.
        return getSharePrefrences(path).getInteger(key,-1).get();
    }

    public Long getCacheLong(String path, String key){
        return getSharePrefrences(path).getLong(key).get();
    }

    public Float getCacheFloat(String path, String key){
        return getSharePrefrences(path).getFloat(key).get();
    }
    /**
     * Read as an entity, so only values stored through setEntity or setCache with Double.class
     * come back here.
     */
    public Double getCacheDouble(String path,String key){
        return getSharePrefrences(path).getEntity(key,Double.class);
    }
    public Boolean getCacheBoolean(String path, String key) {
        // Returns false when the key is missing.
        return getSharePrefrences(path).getBoolean(key,false).get();
    }

    public String getCacheString(String path, String key) {
        return getSharePrefrences(path).getString(key).get();
    }

    public Number getCacheNumber(String path,String key){
        return getSharePrefrences(path).getEntity(key, Number.class);
    }

    public <T> List<T> getEntityList(String path,@NonNull String key) {
        return getSharePrefrences(path).getEntityList(key);
    }

    public <K, V> Map<K, V> getEntityMap(String path,@NonNull String key) {
        return getSharePrefrences(path).getEntityMap(key);
    }
    public <T> T getEntity(String path,@NonNull String key, Class<T> clazz) {
        return getSharePrefrences(path).getEntity(key,clazz);
    }

    /**
     * One entry per file that holds the whole user-cache map.
     */
    private final String USER_KEY="user_key";

    /**
     * 缓存对象（key用字符串存）
     */
    public <T> void saveUserCache(String path,String key, T value) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        // Stores the value as given, unlike the class-keyed overload, which stores JSON.
        // getUserCache(path, key) casts the entry back to String and returns null if that fails.
        map.put(key, value);
        setEntity(path,USER_KEY, map);
    }

    /**
     * 缓存对象（key用class存）
     */
    public <T> void saveUserCache(String path,T obj, Class<T> type) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        // The key is the class name and the value is Gson JSON, which get(Class, Map) decodes.
        map.put(type.getName(), new Gson().toJson(obj, type));
        setEntity(path,USER_KEY, map);
    }

    /**
     * 缓存对象列表
     */
    public <T> void saveUserCacheList(String path,List<T> obj, Type type) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        // The key is Type.toString(), for example java.util.List<com.x.Foo>. The reader's
        // TypeToken must yield a type with the same string, or the lookup misses.
        map.put(type.toString(), new Gson().toJson(obj, type));
        setEntity(path,USER_KEY, map);
    }

    /**
     * 缓存对象map
     */
    public <K, V> void saveUserCacheMap(String path,Map<K, V> obj,  Type type) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        map.put(type.toString(), new Gson().toJson(obj, type));
        setEntity(path,USER_KEY, map);
    }

    /**
     * 缓存对象set
     */
    public <T> void saveUserCacheSet(String path,Set<T> obj, Type type) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        map.put(type.toString(), new Gson().toJson(obj, type));
        setEntity(path,USER_KEY, map);
    }

    /**
     * 获取缓存对象（key用class存）
     */
    public <T> T getUserCache(String path,Class<T> clazz) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        return get(clazz, map);
    }

    public String getUserCache(String path,String key) {
        try {
            Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
            return (String) map.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取缓存对象列表
     */
    public <T> List<T> getUserCacheList(String path,TypeToken<List<T>> token) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        return get(token, map);
    }

    /**
     * 获取缓存对象map
     */
    public <K, V> Map<K, V> getUserCacheMap(String path,TypeToken<Map<K, V>> token) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        return get(token, map);
    }

    /**
     * 获取缓存对象set
     */
    public <T> Set<T> getUserCacheSet(String path,TypeToken<Set<T>> token) {
        Map<String, Object> map = getSharePrefrences(path).getEntityMap(USER_KEY);
        return get(token, map);
    }

    /**
     * 根据key取value
     */
    private <T> T get(Class<T> clazz, Map map) {
        // A missing entry gives a null string, and Gson returns null for null JSON input.
        String json = (String) map.get(clazz.getName());
        return new Gson().fromJson(json, clazz);
    }

    /**
     * 根据字符串key取value
     */
    private <T> T get(TypeToken token, Map map) {
        String json = (String) map.get(token.getType().toString());
        return new Gson().fromJson(json, token.getType());
    }

    /**
     * 清楚缓存
     */
    public void clearUserCache(String path) {
        // Replaces the map with an empty one only when the read returns non-null. Other keys in
        // the file are kept.
        if (getSharePrefrences(path).getEntityMap(USER_KEY) != null) {
            getSharePrefrences(path).setEntity(this.USER_KEY, new HashMap<>());
        }
    }

    /**
     * Clears every key in the file, the user-cache map included.
     */
    public void clearCache(String path) {
        if (getSharePrefrences(path) != null) {
            getSharePrefrences(path).clear();
        }
    }


}
