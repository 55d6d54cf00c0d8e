package com.daltedex.dialer.base.baseutil.net;

import com.tool.matrix_magicring.PreferenceNames;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server: gson bodies, RxJava 1 Observables.
 */
public class NetHandler {
    private static final String SERVER = PreferenceNames.get("");
    /** The server's address is hidden and reads empty: calls then go to a name that never resolves, and fail. */
    private static final String UNKNOWN_SERVER = "http://server.invalid/";

    private static volatile Retrofit sRetrofit;

    private static Retrofit retrofit() {
        if (sRetrofit == null) {
            synchronized (NetHandler.class) {
                if (sRetrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(HttpUrl.parse(SERVER) != null ? SERVER : UNKNOWN_SERVER)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return sRetrofit;
    }

    public static <T> T createService(Class<T> service) {
        return retrofit().create(service);
    }
}
