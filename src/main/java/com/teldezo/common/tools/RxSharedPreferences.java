package com.teldezo.common.tools;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typed access to one SharedPreferences file. Plain values are stored natively; entities, lists
 * and maps as JSON (Gson). getX(key) returns a Preference whose get() reads the current value,
 * or the default when the key is absent ("" for strings, 0 for numbers).
 */
public class RxSharedPreferences {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private RxSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static RxSharedPreferences create(SharedPreferences preferences) {
        return new RxSharedPreferences(preferences);
    }

    public Preference<String> getString(final String key) {
        return () -> preferences.getString(key, "");
    }

    public Preference<Long> getLong(final String key) {
        return () -> preferences.getLong(key, 0L);
    }

    public Preference<Float> getFloat(final String key) {
        return () -> preferences.getFloat(key, 0F);
    }

    public Preference<Integer> getInteger(final String key, final int defaultValue) {
        return () -> preferences.getInt(key, defaultValue);
    }

    public Preference<Boolean> getBoolean(final String key, final boolean defaultValue) {
        return () -> preferences.getBoolean(key, defaultValue);
    }

    /**
     * A null value removes the key, here and in the other setters.
     */
    public void setString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void setLong(String key, Long value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void setFloat(String key, Float value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    public void setInteger(String key, Integer value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void setBoolean(String key, Boolean value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public <T> void setEntity(String key, Class<T> clazz, T value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, gson.toJson(value, clazz)).apply();
        }
    }

    public <T> void setEntity(String key, List<T> list) {
        if (list == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, gson.toJson(list)).apply();
        }
    }

    public <K, V> void setEntity(String key, Map<K, V> map) {
        if (map == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, gson.toJson(map)).apply();
        }
    }

    /**
     * The stored entity, or null when the key is absent or holds something else.
     */
    public <T> T getEntity(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stored list (elements as Gson reads them without a type: maps, strings, doubles), or an
     * empty list.
     */
    public <T> List<T> getEntityList(String key) {
        String json = preferences.getString(key, null);
        if (json != null) {
            try {
                List<T> list = gson.fromJson(json, ArrayList.class);
                if (list != null) {
                    return list;
                }
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }

    /**
     * The stored map, or an empty map, so callers can add to it and store it back.
     */
    public <K, V> Map<K, V> getEntityMap(String key) {
        String json = preferences.getString(key, null);
        if (json != null) {
            try {
                Map<K, V> map = gson.fromJson(json, HashMap.class);
                if (map != null) {
                    return map;
                }
            } catch (Exception ignored) {
            }
        }
        return new HashMap<>();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    private void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * One stored value.
     */
    public interface Preference<T> {
        T get();
    }
}
