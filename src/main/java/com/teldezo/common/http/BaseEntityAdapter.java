/*
 * Gson adapter for the BaseResult response wrapper. Serializing writes data, code and message,
 * with data always stored as a JSON string rather than a nested value. Deserializing accepts
 * either a full wrapper object or a bare payload and parses it through a second Gson that adds
 * only Long handling. Any failure while deserializing becomes an error result.
 */
package com.teldezo.common.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 统一返回数据序列化
 */
public class BaseEntityAdapter implements JsonSerializer<BaseResult>, JsonDeserializer<BaseResult> {
    @Override
    public JsonElement serialize(BaseResult src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // With a type argument, data is rendered to JSON text by a default Gson and that text is
        // stored as a string, so a payload {"id":1} is written as "data":"{\"id\":1}".
        if (typeOfSrc instanceof ParameterizedType) {
            if (((ParameterizedType) typeOfSrc).getActualTypeArguments().length > 0) {
                Type type = ((ParameterizedType) typeOfSrc).getActualTypeArguments()[0];
                jsonObject.add("data", new JsonPrimitive(new GsonBuilder().create().toJson(src.getData())));
            } else {
                // Without a type argument, data is written as its toString() text.
                jsonObject.add("data", new JsonPrimitive(src.getData().toString()));
            }
        } else {
            jsonObject.add("data", new JsonPrimitive(src.getData().toString()));
        }
        jsonObject.add("code", new JsonPrimitive(src.getStatusCode()));
        jsonObject.add("message", new JsonPrimitive(src.getMessage()));
        return jsonObject;
    }

    @Override
    public BaseResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This empty result is returned as is when json is null or typeOfT has no type arguments.
        BaseResult result = new BaseResult();
        try {
            if (typeOfT instanceof ParameterizedType && json != null) {
                //实体的包装类型
                if (((ParameterizedType) typeOfT).getActualTypeArguments().length > 0) {
                    //泛型类型  包装实体类
                    Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                    if (json.isJsonObject()) {
                        // An object with a data field is read as a whole wrapper typed BaseResult
                        // of the payload type; the Gson used registers only Long adapters, so this
                        // does not re-enter this adapter.
                        if (json.getAsJsonObject().getAsJsonObject().get("data") != null) {
                            result = getDateGson().fromJson(getElementData(json), BaseResult.getType(BaseResult.class, type));
                        } else {
                            // Otherwise the whole body is the payload, and code and message stay
                            // null.
                            result.setData(getDateGson().fromJson(getElementData(json), type));
                        }
                    } else {
                        result.setData(getDateGson().fromJson(getElementData(json), type));
                    }

                } else {
                    //不带实体类
                    result.setData(getElementData(json));
                }
            }
        } catch (Exception e) {
            //发生异常，返回带错误码的BaseResult
            result = new BaseResult();
            // Any error, such as malformed JSON, yields a fresh result with code -999 and a fixed
            // message, so callers get an error result instead of an exception.
            result.setData(null);
            result.setCode(-999);
            result.setMessage("服务器开小差了，稍后再试");
        }
        return result;
    }

    /**
     * Objects and arrays come back as JSON text, other elements as their string value, so a
     * primitive "abc" yields abc without quotes; a JsonNull throws, which deserialize turns into
     * the -999 result.
     */
    private String getElementData(JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        }
        if (jsonElement instanceof JsonObject) {
            return jsonElement.toString();
        } else if (jsonElement instanceof JsonArray) {
            return jsonElement.getAsJsonArray().toString();
        } else if (jsonElement instanceof JsonElement) {
            return jsonElement.getAsString();
        } else {
            return jsonElement.toString();
        }
    }

    /**
     * A new Gson is built on each call, with its own date format used only by its Long
     * deserializer.
     */
    private Gson getDateGson() {
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        JsonSerializer<Long> ser = new JsonSerializer<Long>() {
            @Override
            public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
                return src == null ? null : new JsonPrimitive(src);
            }
        };

        JsonDeserializer<Long> deser = new JsonDeserializer<Long>() {
            @Override
            public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try {
                    // Numbers, and strings holding a number, are returned directly; anything else
                    // throws and falls through to date parsing.
                    return json.getAsLong();
                } catch (Exception e) {
                    try {
                        // Text in the yyyy-MM-dd HH:mm:ss.SSS pattern becomes epoch milliseconds
                        // in the default time zone; unparseable text prints a trace and gives
                        // null.
                        return df.parse(json.getAsString()).getTime();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    return null;
                }
            }
        };
        return new GsonBuilder()
                .registerTypeAdapter(Long.class, ser)
                .registerTypeAdapter(Long.class, deser).create();
    }
}
