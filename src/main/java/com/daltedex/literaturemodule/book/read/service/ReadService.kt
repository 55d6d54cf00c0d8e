/*
 * Declares the Retrofit endpoints the reader calls. Every method takes a _token query value and
 * returns an RxJava Observable of a BaseHttpResult wrapper, so no request is sent until a caller
 * subscribes.
 */
package com.daltedex.literaturemodule.book.read.service

import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.library.net.model.Empty
import com.daltedex.literaturemodule.book.read.readtime.OneReadPackageBean
import com.daltedex.literaturemodule.book.read.readtime.QueryOneRedPackageBean
import com.daltedex.literaturemodule.data.net.module.book.BookResult
import com.daltedex.literaturemodule.data.net.module.readfeedback.ReadFeedback

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReadService {

    /**
     * The bookId argument is sent under the bookName query key.
     */
    @GET("/doReader/similar_books")
    fun fetchSimilarBook(@Query("_token") token: String, @Query("bookName") bookId: Long): Observable<BaseHttpResult<BookResult>>

    /**
     * 上报阅读页反馈
     */
    @POST("/doReader/book_read_page_appeal")
    fun readPageFeedback(@Query("_token") token: String,
                         @Body feedback: ReadFeedback): Observable<BaseHttpResult<Empty>>

    /**
     * The red packet paths have no leading slash, so Retrofit resolves them against the base URL's
     * path, unlike the slash-prefixed paths above.
     */
    @POST("doReader/api/new_user/red_packet")
    fun getOnRedPackage(@Query("_token") token: String, @Body body: RequestBody): Observable<BaseHttpResult<OneReadPackageBean>>

    /**
     * The group string is sent as the exp_group query value.
     */
    @GET("doReader/page/new_user/red_packet")
    fun queryOnRedPackage(@Query("_token") token: String, @Query("exp_group") group: String): Observable<BaseHttpResult<QueryOneRedPackageBean>>
}
