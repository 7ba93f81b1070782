/*
 * Lazily builds and caches one shared MetaBean of base data. The JSON is first taken from shared
 * preferences under FILE_NAME, and the bundled raw meta.json is used when nothing is stored or the
 * stored JSON yields no bean. setInstance parses a JSON string and also overwrites the cached
 * bean, so any later getInstance returns whatever was set last.
 */
package com.melvoza.independence.module.metadata;

import android.content.Context;

import com.teldezo.dlrbase.bean.json.JsonBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.tools.file.ReadRawData;
import com.melvoza.independence.util.MySharedPreferences;

public class MetaDataManager {
    public static final String FILE_NAME = "MetaBean";
    public static final String VERSION_CODE = "Code";
    public static final String META_JSON_FILE = "meta.json";
    private static MetaBean metaBean;

    /***
     * 返回基础数据
     */
    public static MetaBean getInstance(Context context) {
        if (metaBean == null) {
            if (MySharedPreferences.Read(FILE_NAME, FILE_NAME) != null && !MySharedPreferences.Read(FILE_NAME, FILE_NAME).equals("")) {
                metaBean = setInstance(MySharedPreferences.Read(FILE_NAME, FILE_NAME));
                // A stored string that parses to a null bean is replaced by the raw file's data,
                // so a bad saved copy does not leave the cache empty.
                if (metaBean == null) {
                    metaBean = setInstance(ReadRawData.initMetaData(context, META_JSON_FILE));
                }
            } else {
                metaBean = setInstance(ReadRawData.initMetaData(context, META_JSON_FILE));
            }
        }
        return metaBean;
    }

    /***
     * 创建基本数据
     */
    public static MetaBean setInstance(String jsonStr) {
        // The cache is replaced even when parsing yields null, which makes the next getInstance
        // try the sources again.
        JsonBean jsonHelper = new JsonBean(jsonStr, MetaBean.class);
        metaBean = (MetaBean) jsonHelper.getBean();
        return metaBean;
    }

}
