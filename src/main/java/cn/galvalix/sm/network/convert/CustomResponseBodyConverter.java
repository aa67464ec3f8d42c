/*
 * Turns a Retrofit response body into a typed object. It reads the whole body as text, strips line
 * feeds, logs the result under the Rxjson tag, then parses it with the supplied Gson TypeAdapter.
 * The body is closed on every path. A static helper separately reports whether a string parses as
 * JSON.
 */
package cn.galvalix.sm.network.convert;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private String mResult;

    CustomResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            try {
                // string() reads the entire body into memory. Only raw line feeds are removed; an
                // escaped \n inside a JSON string is two characters and is left as it is.
                mResult = value.string().toString().replaceAll("\n","");
                Log.d("Rxjson",mResult);

            }catch (Exception e){
                // A read failure is printed and passed on to the caller, so no parsing happens.
                e.printStackTrace();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }

            return adapter.fromJson(mResult);
        } finally {
            // This runs after a successful parse and after a thrown exception alike, so the body
            // is released either way.
            value.close();
        }
    }

    /**
     * Null or empty input returns false before any parsing. JsonSyntaxException is a subclass of
     * JsonParseException and must be caught first; both mean false.
     */
    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }catch (JsonParseException e){
            return false;
        }
    }

}
