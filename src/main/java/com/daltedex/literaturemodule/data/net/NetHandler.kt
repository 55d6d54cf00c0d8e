/*
 * Builds one Retrofit client for the novel API and offers calls that return RxJava Observables for
 * book info and reading-time sync. The init block registers a domain with RetrofitUrlManager,
 * wraps an OkHttp builder with it, and adds the shared connection pool, a signing interceptor and
 * a silent logger. It then binds Retrofit to that client with Gson and RxJava2 adapters. Callers
 * reach the single instance through Inst. Each call creates its service from the shared Retrofit
 * and reads its token at call time.
 */
package com.daltedex.literaturemodule.data.net

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.app.AppConfigs
import com.daltedex.library.net.service.SignInterceptor
import com.daltedex.literaturemodule.LiteratureEntry
import com.daltedex.literaturemodule.data.SharedOkHttpConnectPool
import com.daltedex.literaturemodule.data.net.module.book.BookResponse
import com.daltedex.literaturemodule.data.net.module.user.SyncReadTimeResponse
import com.daltedex.literaturemodule.data.net.service.BookService
import com.daltedex.literaturemodule.data.net.service.RewardService
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetHandler {

    private val mRetrofit: Retrofit

    private var TOKEN: String

    init {
        RetrofitUrlManager.getInstance().setDebug(false)
        RetrofitUrlManager.getInstance().putDomain(PreferenceNames.decode(""),PreferenceNames.decode(""))
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Wrapping the builder lets RetrofitUrlManager rewrite request hosts using the domain
        // registered above.
        val okHttpClient = RetrofitUrlManager.getInstance().with(OkHttpClient
                .Builder())
                .connectionPool(SharedOkHttpConnectPool.inst!!)
                .addInterceptor(SignInterceptor())
                .addInterceptor(logging)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        mRetrofit = Retrofit.Builder()
                .baseUrl(AppConfigs.API_NOVEL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
        TOKEN = PreferenceNames.decode("")
    }

    fun setToken(token : String) {
        TOKEN = token
    }
    fun fetchBookNew(bookId: Long): Observable<BookResponse> {
        // The token comes from LiteratureEntry. The 0 and the decoded string are fixed arguments
        // to fetchBookInfo.
        val token = LiteratureEntry.getToken()
        val service = mRetrofit.create(BookService::class.java)
        return service.fetchBookInfo(token, bookId, 0, PreferenceNames.decode(""))
    }

    /**
     * 同步阅读时间
     */
    fun syncReadingTime(readingTime: Long): Observable<SyncReadTimeResponse> {
        val service = mRetrofit.create(RewardService::class.java)
        // Unlike fetchBookNew, this call reads its token from AccountUtil.
        val token = AccountUtil.getAuthToken()
        return service.syncReadingTime(token, readingTime)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds exactly one NetHandler on first access, even when callers
         * arrive concurrently.
         */
        val Inst by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetHandler()
        }
    }

}
