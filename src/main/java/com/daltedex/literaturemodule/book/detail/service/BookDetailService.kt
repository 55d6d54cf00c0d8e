/*
 * Declares the Retrofit HTTP endpoints behind the book detail screen: raw chapter content, book
 * info, a "change" batch, a recommendation list and a POST-based recommendation batch. Each call
 * returns an RxJava Observable. Every call except chapter content sends the `_token` query
 * parameter and wraps its payload in BaseHttpResult.
 */
package com.daltedex.literaturemodule.book.detail.service

import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.literaturemodule.book.detail.RecommendV2Result
import com.daltedex.literaturemodule.book.store.change.ChangeBookResult
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface BookDetailService {

    /**
     * 获取章节内容
     */
    @GET
    fun getChapterContent(@Url url: String): Observable<ResponseBody>

    /**
     * 获取书籍详情
     */
    @GET("/doReader/api/enter_bookinfo_index")
    fun fetchBook(@Query("_token") token: String, @Query("bookId") bookId: Long): Observable<BaseHttpResult<BookDetailResult>>

    /**
     * 换一换
     */
    @GET("/doReader/enter_bookcity_change")
    fun fetchChange(@Query("_token") token: String): Observable<BaseHttpResult<ChangeBookResult>>

    /**
     * 书籍详情推荐
     */
    @GET("/doReader/single_novel_recommend/v1")
    fun fetchRecommendBooks(@Query("_token") token: String,
                            @Query("gender") gender: Int,
                            @Query("ntu") ntuStr: String,
                            @Query("nid") nid: String,
                            @Query("ntu_info") ntuInfo: LongArray,
                            @Query("count") size: Int): Observable<BaseHttpResult<RecommendBooksResult>>
    /**
     * 换一批
     */
    @POST("/doReader/recommend/v2")
    fun fetchRecommendV2(@Query("_token") token: String, @Body extraInfo: RequestBody)
            : Observable<BaseHttpResult<RecommendV2Result>>

}
