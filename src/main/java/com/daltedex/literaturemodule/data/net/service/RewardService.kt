/*
 * Reports reading time to the server as a query parameter on a POST, whose response is parsed as
 * SyncReadTimeResponse.
 */
package com.daltedex.literaturemodule.data.net.service

import com.daltedex.literaturemodule.data.net.module.user.SyncReadTimeResponse

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.Query

interface RewardService {
    // 阅读时间上报
    @POST("doReader/api/readtime")
    fun syncReadingTime(@Query("_token") token: String, @Query("reading_time") reading_time: Long): Observable<SyncReadTimeResponse>
}
