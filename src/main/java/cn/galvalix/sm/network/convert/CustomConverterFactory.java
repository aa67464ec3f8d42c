/*
 * Gives Retrofit one reply-body converter for every declared return type. It asks the shared Gson
 * for a TypeAdapter of that exact type and wraps it in CustomResponseBodyConverter. Request bodies
 * are left to Retrofit's other factories, since only responseBodyConverter is overridden.
 */
package cn.galvalix.sm.network.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that parses reply bodies with CustomResponseBodyConverter (Gson).
 */
public final class CustomConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The constructor is private, so this is the only way to get a factory, each with its own Gson
     * instance.
     */
    public static CustomConverterFactory create() {
        return new CustomConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new CustomResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
