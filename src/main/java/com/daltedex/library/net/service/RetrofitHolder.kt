/*
 * Builds, on first access, one Retrofit instance for the novel API base URL, backed by an OkHttp
 * client that uses the shared connection pool. The init block creates a lenient Gson and calls
 * getClient, then combines the client, the Gson converter and the RxJava2 call adapter into
 * mRetrofit, from which callers create their service interfaces.
 */
package com.daltedex.library.net.service

import android.os.Build
import com.daltedex.library.app.AppConfigs
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tool.matrix_magicring.PreferenceNames
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitHolder {

    /**
     * Assigned in init, so it is ready once the object has loaded; because it is a public var,
     * reassigning it changes the instance that every later caller gets.
     */
    lateinit var mRetrofit: Retrofit

    private val client: OkHttpClient

    private const val DEFAULT_TIME_OUT = 15L
    private const val DEFAULT_READ_TIME_OUT = 15L

    private fun getClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        var clientBuilder = OkHttpClient.Builder()

        // Only below Lollipop does the client get its own SSL socket factory and the platform's
        // default hostname verifier; newer releases keep OkHttp's defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // platform default trust store, so certificates are still verified
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
            val sSLContext = SSLContext.getInstance(PreferenceNames.decode(""))
            sSLContext.init(null, arrayOf(trustManager), SecureRandom())
            val sSLSocketFactory = sSLContext.socketFactory
            clientBuilder.followSslRedirects(true)
                    .sslSocketFactory(sSLSocketFactory, trustManager)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        }
        // Reassigned because every later call must go to the builder that the URL manager returns.
        clientBuilder = RetrofitUrlManager.getInstance().with(clientBuilder)
        clientBuilder.connectionPool(SharedOkHttpConnectPool.inst!!)
        // Application interceptors run in the order they are added, so SignInterceptor sees each
        // request before the logging interceptor, which logs nothing at level NONE; connect and
        // read each time out after 15 seconds.
        return clientBuilder
                .addInterceptor(SignInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build()
    }

    init {
        val gson: Gson = GsonBuilder()
                .setLenient()
                .create()
        client = getClient()
        mRetrofit = Retrofit.Builder()
                .baseUrl(AppConfigs.API_NOVEL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
