/*
 * Builds one Retrofit instance lazily, on the first createService, and shares it among all
 * services. It uses OkHttp with a 10 s connect timeout and a 20 s read timeout, and takes its base
 * URL from AppConfigs.serverOr(SERVER).
 */
package com.daltedex.dialer.base.baseutil.net;

import com.daltedex.library.app.AppConfigs;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server: gson bodies, RxJava 1 Observables.
 */
public class NetHandler {
    private static final String SERVER = PreferenceNames.get("");

    /**
     * Volatile so the double-checked locking in retrofit() never hands another thread a half-built
     * instance.
     */
    private static volatile Retrofit sRetrofit;

    private static Retrofit retrofit() {
        if (sRetrofit == null) {
            synchronized (NetHandler.class) {
                // Checked again under the lock so that two racing first callers build only one
                // instance.
                if (sRetrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(AppConfigs.serverOr(SERVER))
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
        // Each call makes a new service proxy over the shared instance.
        return retrofit().create(service);
    }
}
