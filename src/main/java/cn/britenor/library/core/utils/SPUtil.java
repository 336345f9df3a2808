/*
 * Stores and reads single values in SharedPreferences, by default in the private file
 * "share_data", through BaseApplication's context. The runtime type of the default (get) or of the
 * value (put) picks the typed accessor. A key must therefore be read with a default of the type it
 * was written with; otherwise SharedPreferences throws ClassCastException. Writes use apply, which
 * updates memory at once and disk in the background.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.britenor.library.core.BaseApplication;

/**
 * SharedPreferences by key. The value's type follows the default (get) or the value (put):
 * String, Integer, Boolean, Float or Long; any other value is stored as its toString().
 */
public class SPUtil {
    /**
     * 默认的 SharedPreferences 文件名
     */
    private static final String FILE_NAME = "share_data";

    /**
     * Delegates to the three-argument form with the default file.
     */
    public static Object get(String key, Object defaultObject) {
        return get(FILE_NAME, key, defaultObject);
    }

    public static void put(String key, Object object) {
        put(FILE_NAME, key, object);
    }

    public static void remove(String key) {
        getSp(FILE_NAME).edit().remove(key).apply();
    }

    public static Object get(String spName, String key, Object defaultObject) {
        SharedPreferences sp = getSp(spName);
        // Example: get("count", 0) autoboxes 0 to Integer, so getInt runs and an Integer comes
        // back for the caller to cast.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, or null, reads the key as a String, so the result is a
        // String or null, not the default's type.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void put(String spName, String key, Object object) {
        SharedPreferences.Editor editor = getSp(spName).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // putString with null removes the key from the file.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * The framework returns the same SharedPreferences instance for a given name within the
     * process, so repeated lookups share one in-memory map.
     */
    private static SharedPreferences getSp(String spName) {
        return BaseApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
