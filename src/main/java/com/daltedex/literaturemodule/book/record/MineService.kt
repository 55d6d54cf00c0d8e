/*
 * Declares the Retrofit endpoints for uploading, deleting, clearing and fetching reading records.
 * Each endpoint takes the auth token as the _token query parameter and returns an Observable of a
 * BaseHttpResult wrapper.
 */
package com.daltedex.literaturemodule.book.record

import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.literaturemodule.data.net.module.record.ReadRecordResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MineService {

    /**
     * 上传阅读记录信息
     * 这个参数在json串中是一个array
     */
    @POST("/doReader/read_record/upload")
    fun uploadReadRecord(@Query("_token") token: String,
                         @Body jsonParam: RequestBody): Observable<BaseHttpResult<UploadResult>>

    /**
     * 删除阅读记录
     */
    @POST("doReader/read_record/del")
    fun removeSingleReadRecord(@Query("_token") token: String,
                               @Query("bookId") bookId: Long): Observable<BaseHttpResult<ReadRecordResult>>

    /**
     * 清空阅读记录
     */
    @POST("doReader/read_record/del")
    fun removeAllReadRecord(@Query("_token") token: String): Observable<BaseHttpResult<ReadRecordResult>>

    @GET("doReader/read_record/get")
    fun fetchReadRecord(@Query("_token") token: String): Observable<BaseHttpResult<ReadRecordResult>>
}
