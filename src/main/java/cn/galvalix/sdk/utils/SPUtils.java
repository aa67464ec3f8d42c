package cn.galvalix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * SharedPreferences store. The constructor (called once from BaseApplication) picks the file that
 * all the static getters and setters use.
 */
public class SPUtils {

    private static SharedPreferences sp;

    public SPUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Gives null when the key is absent. */
    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Gives 0 when the key is absent. */
    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /** Stores the contact list as JSON; a null list removes the key. */
    public static void putList(String key, List<UserDateInfo> list) {
        if (list == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, new Gson().toJson(list)).apply();
        }
    }

    /** Gives the stored contact list, or null when none is stored. */
    public static List<UserDateInfo> getList(String key) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<UserDateInfo>>() {}.getType());
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}
