package cn.galvalix.sm.network;

import cn.galvalix.sdk.networks.business.ServerRoot;
import cn.galvalix.sm.network.convert.CustomConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit clients of IService: RxJava 2 calls, replies parsed by
 * CustomResponseBodyConverter. The base URL goes through the server-root setting (ServerRoot).
 */
public class RetrofitUtil {
    private static RetrofitUtil retrofitUtil;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized RetrofitUtil getRetrofitUtil() {
        if (retrofitUtil == null) {
            retrofitUtil = new RetrofitUtil();
        }
        return retrofitUtil;
    }

    public Retrofit getRetrofitToken(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(ServerRoot.rewrite(baseUrl))
                .client(client)
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
