/*
 * Static shortcuts to the shared cache manager held by ComponentHolder. Each read or write
 * forwards a namespace name and a key to the matching typed getter or setter, and the deleteInfo
 * overloads clear a whole namespace. LoginUtils.logout calls both overloads to drop cached resume
 * and information data.
 */
package com.melvoza.independence.util;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.dagger.ComponentHolder;

public class MySharedPreferences {

    public static void Writ(String name,String key,String value){
        ComponentHolder.getSharedManager().setCacheString(name, key, value);
    }
    public static void WritInt(String name,String key,int value){
        ComponentHolder.getSharedManager().setCacheInt(name, key, value);
    }
    public static void WritBoolean(String name,String key,boolean value){
        ComponentHolder.getSharedManager().setCacheBOOLEAN(name, key, value);
    }

    public static String Read(String name,String key){
        return ComponentHolder.getSharedManager().getCacheString(name, key);
    }
    public static int ReadInt(String name,String key){
        return ComponentHolder.getSharedManager().getCacheInt(name, key);
    }
    public static boolean ReadBoolean(String name,String key){
        return ComponentHolder.getSharedManager().getCacheBoolean(name, key);
    }
    /**
     * With no argument, the namespace cleared is ResumeBean.SP_TAG.
     */
    public static void deleteInfo() {
        ComponentHolder.getSharedManager().clearCache(ResumeBean.SP_TAG);

    }
    public static void deleteInfo(String sp_tag) {
        ComponentHolder.getSharedManager().clearCache(sp_tag);

    }

}
