/*
 * Keeps one Gson instance, created at class load, for every caller.
 */
package cn.galvalix.sm.network;

import com.google.gson.Gson;

/**
 * Shared Gson instance.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
