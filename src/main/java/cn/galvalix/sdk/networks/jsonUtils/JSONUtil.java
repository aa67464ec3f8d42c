package cn.galvalix.sdk.networks.jsonUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Model to JSON text. HTML characters are not escaped, so the text carries no backslash escapes
 * other than those of quotes and control characters.
 */
public class JSONUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
