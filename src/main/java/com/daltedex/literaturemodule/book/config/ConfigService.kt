/*
 * Retrofit interface for two listening endpoints, both sending the auth token as the _token query
 * parameter.
 */
package com.daltedex.literaturemodule.book.config

import com.daltedex.library.net.model.BaseHttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConfigService {

    @GET("doReader/listen/start")
    fun recordListenQps(@Query("_token") token: String): Observable<BaseHttpResult<Any?>>

    /**
     * Unlike the GET call, this response is not wrapped in BaseHttpResult.
     */
    @POST("crs_data/listen_book/v1")
    fun uploadListenInfo(@Query("_token") token: String, @Body jsonMap: RequestBody): Observable<Any>
}
