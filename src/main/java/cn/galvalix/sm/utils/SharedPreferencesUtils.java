/*
 * Stores and reads single values in the private preferences file share_date, choosing the typed
 * SharedPreferences call from the runtime class name of the value or default. setParam writes with
 * a synchronous commit, and getParam returns the stored value or the given default. clearAll
 * removes every key and clear removes one.
 */
package cn.galvalix.sm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储类
 *
 */
public class SharedPreferencesUtils {
    // 指定使用sharedPreference的文件名
    private static final String FILE_NAME = "share_date";

    /**
     * 存储数据
     */
    public static void setParam(Context context, String key, Object object) {
        // Dispatch is by simple class name, so only String, Integer, Boolean, Float and Long are
        // stored; any other type matches no branch and commit writes nothing for this key. A null
        // object throws NullPointerException here.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default's type picks the getter, so it must match what was stored; for example,
        // reading a key saved as Integer with a Long default makes getLong throw
        // ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached for any other default type, so callers that cast the result must expect null.
        return null;
    }

    // 清空所有
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit blocks until the emptied file is written.
        sp.edit().clear().commit();
    }


    // 清空指定键
    public static void clear(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }


}
