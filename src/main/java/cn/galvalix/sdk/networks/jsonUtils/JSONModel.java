package cn.galvalix.sdk.networks.jsonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to model.
 */
public class JSONModel {

    /** Null when the text is null or not JSON of that shape. */
    public static <T> T parseModel(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
